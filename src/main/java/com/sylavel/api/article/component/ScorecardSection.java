/*
 * Shows a sticky row of fixture scorecards in a ViewPager and keeps them fresh. Fixtures arrive
 * through the constructor or through the injected dataLoader, which hands each result to
 * updateItems. setItems stores them, pushes them to the pager adapter, picks a starting page and,
 * when auto-rotation is on, schedules the next reload. Reloads repeat about every 30 seconds while
 * any fixture is not yet full time. The items, adapter, pager and chosen page are shared by view
 * creation, binding and updates, and lifecycle callbacks start and stop the reload timer.
 */
package com.sylavel.api.article.component;

import android.content.Context;
import android.os.Handler;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.annimon.stream.function.BiFunction;
import com.annimon.stream.function.Consumer;
import com.sylavel.api.article.R;
import com.sylavel.api.article.fragment.ScorecardPagerAdapter;
import com.sylavel.api.article.model.Fixture;
import com.sylavel.api.article.util.TypefaceCache;
import com.sylavel.api.article.views.CirclePageIndicator;
import com.sylavel.api.article.views.ScorecardViewPager;

import java.util.List;

/**
 * Card showing fixture scorecards in a pager
 */
public class ScorecardSection extends ComponentRow {
    /**
     * The pager of the holder most recently created or bound; bind compares against it to detect a
     * different holder.
     */
    private ViewPager viewPager;
    private List<Fixture> items;
    private FragmentManager fragmentManager;
    private String headline;
    private String title;
    private String subtitle;
    private ScorecardPagerAdapter adapter;
    private boolean loading;
    /**
     * The page index chosen by selectFirstUnreadPage. -1 means none has been chosen yet; once set,
     * later item updates keep it.
     */
    private int currentPosition = -1;
    private boolean autoRotating;
    /**
     * The time of construction or of the last setItems, used to time the next reload.
     */
    private long lastUpdateTime;
    /**
     * new Handler() binds to the constructing thread's Looper, so the row must be built on a
     * thread that has one, and reloads run on that thread.
     */
    private Handler handler = new Handler();
    /**
     * Each rotation only reloads; the new items then schedule the next rotation through setItems.
     */
    private Runnable rotateRunnable = () -> loadData();
    /**
     * Written as a side effect of hasPendingItems just before each scheduling.
     */
    private long rotateDelay;
    private Consumer<Consumer<List<Fixture>>> dataLoader;
    private Consumer<Fixture> selectionCallback;
    private BiFunction<String, String, Integer> clickHandler;

    /**
     * Create a new scorecard card; {@code items} may be null until loaded
     */
    public ScorecardSection(Context context, FragmentManager fragmentManager,
                            TextStyle styleProvider, String headline,
                            String subtitle, String title, List<Fixture> items,
                            Consumer<Consumer<List<Fixture>>> dataLoader,
                            BiFunction<String, String, Integer> clickHandler) {
        super(context, SectionType.SECTION_SCORECARD, R.layout.section_item_scorecard, styleProvider);
        this.fragmentManager = fragmentManager;
        this.headline = headline;
        this.subtitle = subtitle;
        this.title = title;
        this.dataLoader = dataLoader;
        this.clickHandler = clickHandler;
        lastUpdateTime = System.currentTimeMillis();
        if (items != null) {
            setItems(items);
        }
    }

    /**
     * Start data load
     */
    final void loadData() {
        if (dataLoader != null) {
            // The loader may call back any number of times, and each result goes through
            // updateItems.
            dataLoader.accept(data -> updateItems((List<Fixture>) data));
        }
    }

    /**
     * Set the items, or show the loading state if there are none yet
     */
    public void updateItems(List<Fixture> items) {
        // Null means no data yet. The loading state is shown only when no items are held and it is
        // not already on, so the listener is told once rather than on every null.
        if (items == null) {
            // if this section doesn't have any current items to display, shows the loading indicator
            if (!isLoading() && this.items == null) {
                setLoading(true);
                notifyListener();
            }
        } else {
            // update the items
            setItems(items);
            if (isLoading()) {
                // Disable loading view if it has been enabled
                setLoading(false);
                notifyListener();
            }
        }
    }

    // Replace the items and refresh the pager
    public void setItems(List<Fixture> items) {
        // Before the first holder exists the adapter is null, and createViewHolder later passes
        // these items to the new adapter.
        this.items = items;
        if (adapter != null) {
            adapter.setMatches(items);
            adapter.notifyDataSetChanged();
        }
        // After the adapter has the pages, so that the pager can move to the chosen one.
        selectFirstUnreadPage();
        lastUpdateTime = System.currentTimeMillis();
        if (autoRotating) {
            scheduleRotation();
        }
    }

    private void scheduleRotation() {
        if (handler != null && hasPendingItems()) {
            // Removing any queued reload first keeps at most one pending.
            handler.removeCallbacks(rotateRunnable);
            handler.postDelayed(rotateRunnable, rotateDelay);
        }
    }

    private void cancelRotation() {
        if (handler != null) {
            handler.removeCallbacks(rotateRunnable);
        }
    }
    private boolean hasPendingItems() {
        if (items != null) {
            long now = System.currentTimeMillis();
            for (Fixture fixture : items) {
                if ((fixture.lastUpdated < now) && !fixture.isFullTime()) {
                    long lastUpdateInterval = now - lastUpdateTime;
                    // For example, with the last update 12000 ms ago the delay is 18000 ms, and at
                    // 45000 ms ago it is 0, so the reload runs at once. An empty list, or one
                    // whose fixtures are all full time, returns false and nothing is scheduled.
                    rotateDelay = (lastUpdateInterval > 30000) ? 0 : (30000 - lastUpdateInterval);
                    return true;
                }
            }
        }
        return false;
    }

    private void selectFirstUnreadPage() {
        if ((currentPosition != -1) || items == null) return;
        int finished = 0;
        // Trace: [full time, full time, live, pre-game] picks 2, and [full time, full time,
        // pre-game] stops at the pre-game and picks 1. A list starting pre-game, or an empty one,
        // picks 0, and an all-full-time list picks the last index.
        for (int j = 0; j < items.size(); j++) {
            Fixture m = items.get(j);
            if (m.isPreGame()) break;
            if (!m.isFullTime()) {
                currentPosition = j;
                break;
            }
            finished = j;
        }
        if (currentPosition == -1) {
            currentPosition = finished;
        }
        // Moves the pager only while it still shows page 0, so a page the user has swiped to is
        // not overridden.
        if ((viewPager != null) && (viewPager.getCurrentItem() == 0) && (currentPosition > 0)) {
            viewPager.setCurrentItem(currentPosition);
        }
    }

    public void setLoading(boolean loading) {
        this.loading = loading;
    }

    public boolean isLoading() {
        return loading;
    }

    public void setSelectionCallback(Consumer<Fixture> callback) {
        this.selectionCallback = callback;
    }

    @Override
    protected RecyclerView.ViewHolder createViewHolder(View itemView) {
        // A holder made with no items starts the first load, and the adapter is still created with
        // the null list.
        if (items == null) {
            loadData();
        }
        adapter = new ScorecardPagerAdapter(fragmentManager, items);
        adapter.setFlagResolver(clickHandler);
        ScorecardViewHolder holder = new ScorecardViewHolder(itemView);
        holder.pager.setAdapter(adapter);
        holder.pageIndicator.setViewPager(holder.pager);
        viewPager = holder.pager;
        ((ScorecardViewPager) viewPager).setOnItemClickListener(i -> onItemSelected(i));
        if (currentPosition != -1) {
            viewPager.setCurrentItem(currentPosition);
        }
        holder.refreshButton.setOnClickListener(v -> onRefreshClicked(v));
        return holder;
    }

    private void onRefreshClicked(View v) {
        loadData();
    }

    @Override
    public void bindViewHolder(RecyclerView.ViewHolder viewHolder) {
        ScorecardViewHolder holder = (ScorecardViewHolder) viewHolder;
        holder.titleView.setText(title);
        // While loading, the error layout with its refresh button takes the pager's place;
        // INVISIBLE keeps the pager's space.
        if (isLoading()) {
            holder.pager.setVisibility(View.INVISIBLE);
            holder.pageIndicator.setVisibility(View.INVISIBLE);
            holder.errorLayout.setVisibility(View.VISIBLE);
        } else {
            holder.pager.setVisibility(View.VISIBLE);
            holder.pageIndicator.setVisibility(View.VISIBLE);
            holder.errorLayout.setVisibility(View.GONE);
        }
        // A different holder means a recycled or new view. The row switches to that holder's pager
        // and adapter and pushes the current items before restoring the page.
        if (!holder.pager.equals(viewPager)) {
            viewPager = holder.pager;
            adapter = (ScorecardPagerAdapter) viewPager.getAdapter();
            adapter.setMatches(items);
            adapter.notifyDataSetChanged();
            if (currentPosition == -1) {
                selectFirstUnreadPage();
            } else if (viewPager.getCurrentItem() == 0) {
                viewPager.setCurrentItem(currentPosition);
            }
        }
    }

    @Override
    public boolean isClickable() {
        return false;
    }

    @Override
    public boolean isSticky() {
        return true;
    }

    public static class ScorecardViewHolder extends RecyclerView.ViewHolder {
        TextView titleView;
        ViewPager pager;
        CirclePageIndicator pageIndicator;
        LinearLayout errorLayout;
        TextView refreshButton;

        public ScorecardViewHolder(View itemView) {
            super(itemView);
            titleView = (TextView) itemView.findViewById(R.id.textview_title);
            titleView.setTypeface(TypefaceCache.getTypeface(itemView.getContext(), R.string.font_roboto_bold));
            pager = (ViewPager) itemView.findViewById(R.id.viewpager_scorecard_container);
            pageIndicator = (CirclePageIndicator) itemView.findViewById(R.id.pageIndicator_scorecard);
            errorLayout = (LinearLayout) itemView.findViewById(R.id.layout_error_msg);
            refreshButton = (TextView) itemView.findViewById(R.id.textview_button_refresh);
        }
    }


    @Override
    public void onAttach() {
        // Restarts the timer only while autoRotating is set.
        if (autoRotating) {
            scheduleRotation();
        }
    }

    @Override
    public void onDetach() {
        if (autoRotating) {
            cancelRotation();
        }
    }

    /**
     * Called when the row's view is attached to the window: auto-rotation starts periodic reloads
     * from then on; onDestroy, when the view is detached, is the only place that turns it off.
     */
    @Override
    public void onViewRecycled() {
        // Sets autoRotating and schedules at once; onAttach and onDetach act only while it is set.
        autoRotating = true;
        scheduleRotation();
    }

    @Override
    public void onDestroy() {
        autoRotating = false;
        cancelRotation();
    }

    final void onItemSelected(int position) {
        // Ignores clicks when no callback is set, when items are missing or when the index is out
        // of range.
        if ((this.selectionCallback!=null) && (this.items != null) && (position >= 0) && (position < this.items.size())) {
            this.selectionCallback.accept(items.get(position));
        }
    }
}
