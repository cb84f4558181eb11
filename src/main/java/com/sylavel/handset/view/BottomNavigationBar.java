/*
 * Bottom tab bar that pairs each tab with a list of NavItem sections, stored in a list indexed by
 * tab position, and reports each selection to one OnItemSelectListener. The listener receives the
 * tab's custom-view id, its text, its position and the sections at that position. Tabs added
 * through addTab(int, int, int, List) inflate a BottomNavItemBinding whose root carries the
 * caller's id, and that id is later read back from each tab's custom view. selectedPosition holds
 * the last position reported; clearSelection resets it so that a reselect of the same tab reports
 * again. The nested Behavior hides and shows the bar on vertical nested scrolls inside a
 * CoordinatorLayout and lifts it above a MessageBarLayout sibling.
 */
package com.sylavel.handset.view;

import android.content.Context;
import android.graphics.Color;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.TabLayout;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.sylavel.handset.R;
import com.sylavel.handset.databinding.BottomNavItemBinding;
import com.sylavel.handset.config.NavItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Registers Behavior as the default, so a CoordinatorLayout parent applies the scroll hiding and
 * the message-bar offset without it being set in layout XML.
 */
@CoordinatorLayout.DefaultBehavior(BottomNavigationBar.Behavior.class)
public class BottomNavigationBar extends TabLayout implements TabLayout.OnTabSelectedListener {

    public interface OnItemSelectListener {
        void onItemSelected(int id, String title, int pos, List<NavItem> sections);
    }

    private OnItemSelectListener listener;
    /**
     * Holds one entry per tab added through addTab(int, int, int, List), in the same order, so
     * index i holds the sections of tab i as long as tabs come only from that overload; an entry
     * is whatever list the caller passed.
     */
    private List<List<NavItem>> sections = new ArrayList<>();
    /**
     * Holds the position last reported to the listener; it is -1 before any selection and after
     * clearSelection().
     */
    private int selectedPosition = -1;

    public BottomNavigationBar(Context context) {
        this(context, null);
    }

    public BottomNavigationBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BottomNavigationBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    /**
     * Makes the indicator transparent and registers this view as its own tab listener, so
     * selection events reach onTabSelected and onTabReselected.
     */
    private void init() {
        setBackgroundResource(R.drawable.bottom_nav_bg);
        setSelectedTabIndicatorColor(Color.TRANSPARENT);
        addOnTabSelectedListener(this);
    }

    /**
     * The sections are stored before the tab is added because adding the first tab makes TabLayout
     * select it, which reaches onTabSelected and reads sections at that position. The binding root
     * becomes the custom view and takes the given id, which getTabId() and findTabPosition() read
     * back.
     */
    public void addTab(int id, int titleId, int iconId, List<NavItem> items) {
        sections.add(items);
        BottomNavItemBinding b = BottomNavItemBinding.inflate(LayoutInflater.from(getContext()));
        b.getRoot().setId(id);
        addTab(newTab().setText(titleId)
                .setIcon(iconId)
                .setCustomView(b.getRoot()));
    }

    public void setOnBottomNavigationItemSelectListener(OnItemSelectListener listener) {
        this.listener = listener;
    }

    /**
     * Out-of-range positions are ignored, because getTabAt returns null for them.
     */
    public void selectTab(int pos) {
        Tab tab = getTabAt(pos);
        if (tab != null)
            tab.select();
    }

    public int getSelectedTabId() {
        return getTabId(getSelectedTabPosition());
    }

    /**
     * Returns -1 when the position has no tab or the tab has no custom view, so -1 cannot serve as
     * a real tab id.
     */
    public int getTabId(int position) {
        Tab tab = getTabAt(position);
        if (tab != null) {
            View view = tab.getCustomView();
            if (view != null)
                return view.getId();
        }
        return -1;
    }

    /**
     * A linear scan over the tabs, so duplicate ids resolve to the lowest position; returns -1
     * when nothing matches.
     */
    public int findTabPosition(int id) {
        for (int i = 0; i < getTabCount(); i++) {
            if (getTabId(i) == id)
                return i;
        }
        return -1;
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    public void clearSelection() {
        // Resetting to -1 makes the next call to onTabReselected() fire the listener even for the tab that was
        // already selected.
        setTabSelected(getTabAt(getSelectedTabPosition()), false);
        selectedPosition = -1;
    }

    public void show() {
        animateVisibility(AnimationUtils.loadAnimation(getContext(), R.anim.enter_from_bottom), VISIBLE);
    }

    public void hide() {
        animateVisibility(AnimationUtils.loadAnimation(getContext(), R.anim.exit_to_bottom), INVISIBLE);
    }

    /**
     * Starts the animation only when the visibility actually changes, so repeated hide() or show()
     * calls during continued scrolling do not restart it.
     */
    public void animateVisibility(Animation animation, int visibility) {
        if (getVisibility() != visibility) {
            startAnimation(animation);
            setVisibility(visibility);
        }
    }

    public List<NavItem> getSelectedSections() {
        return getSectionsAt(getSelectedTabPosition());
    }

    /**
     * Returns null for a negative position, such as -1 when no tab is selected, and for one at or
     * past the end of the list.
     */
    public List<NavItem> getSectionsAt(int position) {
        return sections != null && position >= 0 && sections.size() > position ? sections.get(position) : null;
    }

    public void setSelectedSections(List<NavItem> sections) {
        setSectionsAt(getSelectedTabPosition(), sections);
    }

    /**
     * Out-of-range positions are ignored, so this only replaces existing entries and never
     * appends.
     */
    public void setSectionsAt(int position, List<NavItem> sections) {
        if (this.sections != null && position >= 0 && this.sections.size() > position)
            this.sections.set(position, sections);
    }

    @Override
    public void onTabSelected(Tab tab) {
        // The title passed is null when tab.getText() returns null, and the id is -1 when the tab has no
        // view.
        selectedPosition = getSelectedTabPosition();
        if (listener != null) {
            CharSequence contentDescription = tab.getText();
            View tabView = tab.getCustomView();
            int tabId = tabView == null ? -1 : tabView.getId();
            listener.onItemSelected(tabId, contentDescription == null ? null : contentDescription.toString(), selectedPosition, sections.get(selectedPosition));
        }
    }

    @Override
    public void onTabUnselected(Tab tab) {
    }

    @Override
    public void onTabReselected(Tab tab) {
        int pos = tab.getPosition();
        // Fires only when the position differs from the last one reported, so repeats for the
        // current tab do nothing. Unlike onTabSelected(), this also marks the icon and text selected.
        if (selectedPosition != pos) {
            setTabSelected(tab, true);
            selectedPosition = pos;
            if (listener != null) {
                CharSequence contentDescription = tab.getText();
                View tabView = tab.getCustomView();
                int tabId = tabView == null ? -1 : tabView.getId();
                listener.onItemSelected(tabId, contentDescription == null ? null : contentDescription.toString(), selectedPosition, sections.get(selectedPosition));
            }
        }
    }

    /**
     * Sets the selected state on the custom view's android.R.id.icon and android.R.id.text1
     * children, so state lists in that layout can react; a missing tab, view or child is skipped.
     */
    private void setTabSelected(Tab tab, boolean selected) {
        if (tab == null)
            return;
        View tabView = tab.getCustomView();
        if (tabView == null)
            return;
        View icon = tabView.findViewById(android.R.id.icon);
        View text = tabView.findViewById(android.R.id.text1);
        if (icon != null)
            icon.setSelected(selected);
        if (text != null)
            text.setSelected(selected);
    }

    /**
     * Links the bar to nested scrolling and to MessageBarLayout siblings within a
     * CoordinatorLayout.
     */
    public static class Behavior extends CoordinatorLayout.Behavior<BottomNavigationBar> {

        @Override
        public void onNestedPreScroll(CoordinatorLayout parent, BottomNavigationBar child, View dependency, int dxConsumed, int dyConsumed, int[] consumed) {
            super.onNestedPreScroll(parent, child, dependency, dxConsumed, dyConsumed, consumed);
            // Uses a dead zone of 12 pixels each way: a dyConsumed of 20 hides the bar, -20 shows
            // it, and -5 leaves it as it is.
            if (dyConsumed > 12) {
                child.hide();
            } else if (dyConsumed < -12) {
                child.show();
            }
        }

        @Override
        public boolean onStartNestedScroll(CoordinatorLayout coordinatorLayout, BottomNavigationBar child, View directTargetChild, View target, int nestedScrollAxes) {
            // Accepts nested scrolls on any axis, so the pre-scroll callbacks reach this behavior.
            return true;
        }

        @Override
        public boolean layoutDependsOn(CoordinatorLayout parent, BottomNavigationBar child, View dependency) {
            // Only MessageBarLayout siblings trigger onDependentViewChanged.
            return dependency instanceof MessageBarLayout;
        }

        @Override
        public boolean onDependentViewChanged(CoordinatorLayout parent, BottomNavigationBar child, View dependency) {
            // Lifts the bar by the part of the message bar still on screen. A 100-pixel bar at
            // translation 0 gives -100, one slid down by 40 gives -60, and one slid fully away
            // gives 0; Math.min stops the bar from ever moving below its resting place.
            child.setTranslationY(Math.min(0, dependency.getTranslationY() - dependency.getHeight()));
            return true;
        }

        @Override
        public void onDependentViewRemoved(CoordinatorLayout parent, BottomNavigationBar child, View dependency) {
            // Returns the bar to its resting position once the message bar is gone.
            child.setTranslationY(0);
        }
    }
}
