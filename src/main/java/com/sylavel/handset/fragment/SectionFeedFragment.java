/*
 * Builds and shows one section's story feed in a RecyclerView. Phones get a single-column list;
 * tablets get a grid whose rows follow a list of layout blocks, cached per slug. loadSection
 * starts the section request plus any weather or scorecard widget requests, and all of them share
 * the pendingRequests counter. Every finished request calls onRequestFinished, and only the last
 * one turns the filtered stories into ComponentRow items, inserts the configured widgets and
 * installs an AdInsertingAdapter. Item clicks open articles, games or analytics events, and live
 * scorecard widgets are resumed and paused with the fragment.
 */
package com.sylavel.handset.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.annimon.stream.Stream;
import com.sylavel.android_analytics.Analytics;
import com.sylavel.api.article.component.AdvertisementRow;
import com.sylavel.api.article.component.StoryComponent;
import com.sylavel.api.article.component.ComponentRow;
import com.sylavel.api.article.component.ComponentRow.SectionType;
import com.sylavel.api.article.component.CrosswordSection;
import com.sylavel.api.article.component.DefconCard;
import com.sylavel.api.article.component.DefconV2Card;
import com.sylavel.api.article.component.DigitalEditionDeepLinkSection;
import com.sylavel.api.article.component.FullWidthStandfirstSection;
import com.sylavel.api.article.component.HeroSection;
import com.sylavel.api.article.component.ItemClickListener;
import com.sylavel.api.article.component.MyNewsSection;
import com.sylavel.api.article.component.ScorecardSection;
import com.sylavel.api.article.component.SectionContainer;
import com.sylavel.api.article.component.StandfirstComponent;
import com.sylavel.api.article.component.ThumbnailComponent;
import com.sylavel.api.article.component.ThumbnailStandfirstComponent;
import com.sylavel.api.article.component.WeatherComponent;
import com.sylavel.api.article.subscription.SubscriptionState;
import com.sylavel.api.article.fragment.AdInsertingAdapter;
import com.sylavel.api.article.model.Fixture;
import com.sylavel.api.content.model.Content;
import com.sylavel.api.content.model.Empty;
import com.sylavel.api.content.model.NewsStory;
import com.sylavel.api.content.model.tcog.TcogResponse;
import com.sylavel.api.content.model.weather.WeatherData;
import com.sylavel.api.content.network.ConnectivityChecker;
import com.sylavel.api.content.service.weather.WeatherApiProvider;
import com.sylavel.api.config.ServiceLocator;
import com.sylavel.api.auth.session.UserSession;
import com.sylavel.handset.ArticlePagerActivity;
import com.sylavel.handset.BaseApplication;
import com.sylavel.handset.GamesActivity;
import com.sylavel.handset.MainActivity;
import com.sylavel.handset.R;
import com.sylavel.handset.analytics.AnalyticsHelper;
import com.sylavel.handset.config.AppConfig;
import com.sylavel.handset.config.NavItem;
import com.sylavel.handset.config.WidgetItem;
import com.sylavel.handset.feed.TopicLists;
import com.sylavel.handset.feed.LayoutPicker;
import com.sylavel.handset.feed.LayoutPicker.LayoutType;
import com.sylavel.handset.feed.Preferences;
import com.sylavel.handset.feed.SportsRoundCache;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Acts as the ItemClickListener for its own cards, so onItemClick receives taps from the adapter
 * rows and from nested containers that register it.
 */
public class SectionFeedFragment extends SectionFragment implements ItemClickListener {

    /**
     * Portrait tablet layout blocks keyed by section slug. The map is static, so every instance
     * shares it and a section keeps its arrangement when the fragment is recreated. It is cleared
     * on subscription events.
     */
    public static Map<String, List<LayoutType>> layoutCache;
    /**
     * Landscape counterpart of layoutCache. It is filled and cleared the same way, but only for
     * landscape tablet builds.
     */
    public static Map<String, List<LayoutType>> heroLayoutCache;

    private AppConfig viewModel;
    private List<WidgetItem> widgets;
    /**
     * Stories left after onSectionLoaded filtering. Card positions index into this list, so
     * onItemClick can look up the tapped story from a card's position.
     */
    private List<Content> contents;
    /**
     * Rows handed to the adapter. The grid span lookup and SpacingDecoration read this same list
     * by adapter position, so it is replaced on every rebuild.
     */
    private List<ComponentRow> items;
    /**
     * Blocks used by the last tablet build. insertWidget reads it to turn a widget's tablet row
     * slot into a list index.
     */
    private List<LayoutType> layoutSpec;
    private WeatherData weather;
    /**
     * Grid column count. It is set only in the tablet branch of createLayoutManager, so on phones
     * it stays 0 and every span computed from it is 0.
     */
    private int columnCount;
    /**
     * Number of widgets actually inserted by the last applyWidgets call. It is passed to the
     * AdInsertingAdapter.
     */
    private int widgetCount;
    /**
     * Item index at which the third tablet layout block starts. A phone-style widget insert placed
     * before it shifts it by one.
     */
    private int insertionBoundary;
    private AdInsertingAdapter adapter;
    /**
     * Count of outstanding requests that must finish before the feed is built. See loadSection for
     * how it is seeded.
     */
    private AtomicInteger pendingRequests = new AtomicInteger();
    private List<Fixture> scorecards;
    /**
     * Scorecard widgets from the current build. onResume and onPause forward to them, and they are
     * cleared before each rebuild.
     */
    private List<ComponentRow> liveComponents;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Subscribe to the event bus.
        EventBus.getDefault().register(this);

        // The static caches are created lazily by the first instance, and later instances reuse
        // whatever earlier ones stored.
        if (layoutCache == null) {
            layoutCache = new HashMap<>();
        }

        if (heroLayoutCache == null) {
            heroLayoutCache = new HashMap<>();
        }

        viewModel = ServiceLocator.getInstance(getContext()).getService(AppConfig.class);
        // Widgets are read only under a SectionHolderFragment parent. Elsewhere widgets stays
        // null, so loadWidgets starts no extra requests and applyWidgets inserts nothing.
        if (getParentFragment() instanceof SectionHolderFragment) {
            widgets = viewModel.getWidgetItems(section.slug);
        }
        // Passes the timestamp hour cap from resources to the static StoryComponent setting before
        // any card is built.
        StoryComponent.setDateWidth(getResources().getInteger(R.integer.timestamp_hour_cap));
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The layout manager decides between a list and a grid, and on tablets it also sets
        // columnCount, which the decoration below relies on.
        recyclerView.setLayoutManager(createLayoutManager());
        recyclerView.setHasFixedSize(true);
        recyclerView.setClipToPadding(false);

        // Grid spacing applies only on tablets: section_grid_margin is the inner spacing and
        // cards_top_margin the outer spacing.
        if (BaseApplication.isTablet()) {
            recyclerView.addItemDecoration(new SpacingDecoration(getContext(),
                    R.dimen.section_grid_margin, R.dimen.cards_top_margin));
        }
    }

    private RecyclerView.LayoutManager createLayoutManager() {
        RecyclerView.LayoutManager layoutManager;
        if (!BaseApplication.isTablet()) {
            layoutManager = new LinearLayoutManager(getContext());
        } else {
            columnCount = getResources().getInteger(R.integer.grid_num_of_columns);
            GridLayoutManager gridLayout = new GridLayoutManager(getContext(), columnCount);
            // Each row spans as many columns as its getColumnSpan says. Before any items exist
            // every position counts as 1. For example, with 6 columns a two-thirds hero reports 4.
            gridLayout.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    return items == null ? 1 : items.get(position).getColumnSpan();
                }
            });
            layoutManager = gridLayout;
        }
        return layoutManager;
    }

    @Override
    protected NavItem createSection(AppConfig viewModel, String slug) {
        // Under a SectionHolderFragment the slug is looked up as a My News item; otherwise it is
        // looked up as a normal section.
        return getParentFragment() instanceof SectionHolderFragment ? viewModel.findMynewsItem(slug) :
                viewModel.findSection(slug);
    }

    @Override
    protected void loadSection(String slug, boolean isOnline, boolean fetchLatest) {
        // Reset to 1 for the section request before loadWidgets adds one per weather or
        // scorecard widget. If the order were swapped, a fast widget callback could bring the
        // count to zero and build the feed before the section has loaded.
        pendingRequests.set(1);
        loadWidgets();
        super.loadSection(slug, isOnline, fetchLatest);
    }

    @Override
    public void onSectionLoaded(Response<TcogResponse> response) {
        // The superclass handles the response first; the results list is then filtered in place
        // and kept as contents.
        super.onSectionLoaded(response);

        // Keep only the news stories of the content
        contents = response.body().results;
        if (contents != null) {
            Iterator<Content> itr = contents.iterator();
            while (itr.hasNext()) {
                Content item = itr.next();
                // An item survives only if it is a NewsStory and not Empty. Everything else is
                // removed through the iterator, which is why later code can cast each entry to
                // NewsStory.
                if (!(item instanceof Empty) && (item instanceof NewsStory)) {
                    continue;
                }
                itr.remove();
            }
        }
        // Counts the section request as done even when results are null; the build step then shows
        // the error view.
        onRequestFinished();
    }

    @Override
    public void onSectionError(Throwable error) {
        // Drops the current adapter so the previous feed is not left on screen, then lets the
        // superclass handle the error.
        recyclerView.setAdapter(null);
        super.onSectionError(error);
    }

    // Builds the feed once the section and all pending widget requests have finished.
    private void onRequestFinished() {
        // Each finished request decrements the counter. Building happens only when it reaches zero
        // or below, and only while isAdded() holds. With one section and two widget requests the count
        // runs 3, 2, 1, 0, and only the last callback builds.
        if (pendingRequests.decrementAndGet() <= 0 && isAdded()) {
            // Loading stops once the last request finishes, whether the feed is then built or an
            // error is shown.
            setLoading(false);
            // A null or empty story list shows the error view instead of building, even if widget
            // data arrived.
            if (contents != null && contents.size() != 0) {
                // Old scorecard widgets are dropped before the rebuild so that onResume() and
                // onPause() only resume or pause widgets in the current list.
                clearLiveComponents();
                // Tablets pick blocks by orientation, so a landscape rebuild reads and writes
                // heroLayoutCache instead of layoutCache.
                if (BaseApplication.isTablet()) {
                    boolean landscape = getResources().getConfiguration().orientation ==
                            Configuration.ORIENTATION_LANDSCAPE;
                    items = buildLayout(contents, landscape);
                } else {
                    items = buildItems(contents);
                }
                // widgetCount was just set by applyWidgets inside the build call, so the adapter
                // receives the count for this item list.
                adapter = new AdInsertingAdapter(getContext(), items,
                        UserSession.getInstance(getContext()).isSubscriber(),
                        BaseApplication.isTablet(),
                        getString(R.string.banner_ad_unit_id), widgetCount);
                adapter.setListener(this);
                recyclerView.setAdapter(adapter);
            } else {
                showError();
            }
        }
    }

    /**
     * Phone layout: one card per story in feed order, after which the configured widgets are
     * inserted.
     */
    private List<ComponentRow> buildItems(List<Content> contents) {
        ComponentRow item = null;
        int order = 0;
        List<ComponentRow> items = new ArrayList<>();
        for (Content content : contents) {
            if (content instanceof NewsStory) {
                NewsStory story = (NewsStory) content;
                // A DefCon story becomes a DefconCard only if it has a substitute or primary
                // image, or a video that has images. Otherwise it falls back to a hero.
                if (story.isDefCon()) {
                    if (story.articleHasSubstituteImage() ||
                            story.articleHasPrimaryImage() ||
                            story.primaryVideo != null && story.primaryVideo.getImages() != null) {
                        item = new DefconCard(getContext(), story, null);
                    } else {
                        item = new HeroSection(getContext(), story, null);
                    }
                } else {
                    if (story.articleHasSubstituteImage() ||
                            story.articleHasPrimaryImage() ||
                            story.primaryVideo != null) {
                        // Stories with an image cycle through a pattern of five by order. Orders 0
                        // and 5 give heroes, 1 to 3 give thumbnails and 4 gives a standfirst.
                        // Stories without an image still advance order.
                        switch (order % 5) {
                            case 0:
                                item = new HeroSection(getContext(), story, null);
                                break;
                            case 4:
                                item = new StandfirstComponent(getContext(), story, null);
                                break;
                            default:
                                item = new ThumbnailComponent(getContext(), story, null);
                                break;
                        }
                    } else {
                        item = new StandfirstComponent(getContext(), story, null);
                    }
                }

                if (item != null) {
                    // Every entry in contents is a NewsStory, so each card's position equals its
                    // story's index in contents, which onItemClick depends on.
                    item.setPosition(items.size());
                    items.add(item);
                    order++;
                }
            }
        }
        applyWidgets(items);
        return items;
    }

    /**
     * Adds up the block sizes, which is the number of stories a layout list consumes. A null list
     * counts as 0.
     */
    private int totalSpan(List<LayoutType> layouts) {
        int span = 0;
        if (layouts != null)
            for (LayoutType layout : layouts)
                span += layout.getSize();
        return span;
    }

    /**
     * Tablet layout: each block of layoutSpec takes the next stories from contents and turns them
     * into cards or containers with column spans.
     */
    private List<ComponentRow> buildLayout(List<Content> contents, boolean landscapePref) {
        ComponentRow item;
        StoryComponent card;
        SectionContainer container;
        int order = 0;
        List<ComponentRow> items = new ArrayList<>();

        layoutSpec = landscapePref ? heroLayoutCache.get(section.slug) : layoutCache.get(section.slug);
        // A cached spec is reused only if it consumes exactly as many stories as were loaded. For
        // example, a cached spec totalling 20 with 18 stories gets re-picked.
        if (layoutSpec == null || contents != null && totalSpan(layoutSpec) != contents.size()) {
            // The DefCon flag comes only from the first story. The cast holds because
            // onSectionLoaded kept only NewsStory entries.
            boolean defcon = contents != null && contents.size() > 0 && ((NewsStory) contents.get(0)).isDefCon();
            // Landscape picks from four block types, while portrait allows only TWO_CONTAINERS.
            // LayoutPicker also receives the story count, the DefCon flag and the subscriber
            // state.
            List<LayoutType> allowed = landscapePref ?
                    Arrays.asList(
                            LayoutType.HERO_THREE_ITEM_CONTAINER,
                            LayoutType.BIG_HERO_SMALL_HERO,
                            LayoutType.FULL_WIDTH_STANDFIRST,
                            LayoutType.HERO_HV_CONTAINERS
                    ) :
                    Arrays.asList(
                            LayoutType.TWO_CONTAINERS
                    );
            layoutSpec = LayoutPicker.pickLayouts(contents.size(), allowed, defcon,
                    UserSession.getInstance(getContext()).isSubscriber(), landscapePref);

            // The new spec is stored under the slug in the cache for the current orientation,
            // replacing any stale entry.
            if (landscapePref) {
                heroLayoutCache.put(section.slug, layoutSpec);
            } else {
                layoutCache.put(section.slug, layoutSpec);
            }
        }
        int index = 0;
        // order is the index of the next unused story. Each case advances it by the number of
        // stories it consumes; ADVIEW consumes none.
        for (LayoutType layout : layoutSpec) {
            // When the third block starts, insertionBoundary records the item index at that point.
            if (index == 2)
                insertionBoundary = items.size();

            switch (layout) {
                case DEFCON:
                    card = new DefconCard(getContext(), (NewsStory) contents.get(order++),
                            R.layout.section_item_defcon_tablet, null);
                    card.setPosition(order - 1);
                    // The DefCon card fills the whole grid width with its kicker hidden, and its
                    // position is the story index just consumed.
                    card.setColumnSpan(columnCount);
                    card.setKickerHidden(true);
                    items.add(card);
                    break;
                case DEFCON_LAND_V2:
                case DEFCON_PORT_V2:
                    card = new DefconV2Card(getContext(), (NewsStory) contents.get(order++), null);
                    card.setPosition(order - 1);
                    boolean landscape = layout == LayoutType.DEFCON_LAND_V2;
                    // In landscape the v2 card takes two-thirds of the width and the next story
                    // fills the remaining third as a hero. With 6 columns that is 4 plus 2. In
                    // portrait the card spans all columns alone.
                    card.setColumnSpan(landscape ? (int) (columnCount * 0.6666666666666666) : columnCount);
                    card.setKickerHidden(true);
                    items.add(card);
                    if (landscape) {
                        item = createItem(contents.get(order++),
                                SectionType.SECTION_HERO,
                                order - 1, columnCount / 3, false, 0);
                        items.add(item);
                    }
                    break;
                case HERO_TWO_HERO1C:
                    // A half-width hero followed by two quarter-width heroes.
                    order = addSectionItems(items, contents.subList(order, order + 1), SectionType.SECTION_HERO, order, columnCount / 2);
                    order = addSectionItems(items, contents.subList(order, order + 2), SectionType.SECTION_HERO, order, columnCount / 4);
                    break;
                case CONTAINER_TWO_HERO1C:
                    // A container with no card types chooses a thumbnail or a standfirst for each
                    // story by image. It spans half the grid and holds four stories.
                    container = createContainer(contents.subList(order, order + 4), order);
                    container.setPosition(order);
                    items.add(container);
                    order += 4;

                    order = addSectionItems(items, contents.subList(order, order + 2), SectionType.SECTION_HERO, order, columnCount / 4);
                    break;
                case TWO_CONTAINERS:
                    // Two containers of two stories each. Starting at order 0, the first container
                    // holds stories 0 and 1 at two-thirds width. order then steps twice to 2, the
                    // second container holds stories 2 and 3 at one third, and the block ends at
                    // 4.
                    container = createContainer(contents.subList(order, order + 2), order,
                            SectionType.SECTION_HERO, SectionType.SECTION_THUMBNAIL_STANDFIRST);
                    container.setColumnSpan((int) (columnCount * 0.6666666666666666));
                    container.setPosition(order++);
                    ((HeroSection) container.getCards().get(0)).setTitleSize(getResources().getDimension(R.dimen.card_title_big));
                    items.add(container);
                    order++;
                    container = createContainer(contents.subList(order, order + 2), order,
                            SectionType.SECTION_HERO, SectionType.SECTION_HERO);
                    container.setColumnSpan(columnCount / 3);
                    container.setPosition(order++);
                    items.add(container);
                    order++;
                    break;
                case ADVIEW:
                    // An ad row spans the full width and takes the current order as its position
                    // without consuming a story.
                    item = new AdvertisementRow(getContext(), SectionType.ADVERTISEMENT, getString(R.string.banner_ad_unit_id));
                    item.setColumnSpan(columnCount);
                    item.setPosition(order);
                    items.add(item);
                    break;
                case HERO_HV_CONTAINERS:
                    item = createItem(contents.get(order++), SectionType.SECTION_HERO,
                            order - 1, columnCount / 2, false, 0);
                    items.add(item);

                    // With spanType 0 each inner hero gets half of the container's half width.
                    // With 6 columns the container spans 3 and each card spans 1 after integer
                    // division.
                    SectionContainer v = createContainer(contents.subList(order, order + 2), order, 0,
                            SectionType.SECTION_HERO, SectionType.SECTION_HERO);
                    order += 2;
                    v.setListener(this);

                    // The right half stacks the two-hero container above a thumbnail inside an
                    // outer container that spans half the grid.
                    SectionContainer segment = new SectionContainer(getContext(), null);
                    segment.addCard(v);
                    segment.setColumnSpan(columnCount / 2);
                    segment.addCard(createItem(contents.get(order++),
                            SectionType.SECTION_THUMBNAIL,
                            order - 1, columnCount / 2, false, 0));
                    items.add(segment);
                    break;
                case HERO_THREE_ITEM_CONTAINER:
                    // A large-title hero at two-thirds width, then a one-third container of one
                    // hero and two thumbnails.
                    item = createItem(contents.get(order++), SectionType.SECTION_HERO,
                            order - 1, (int) (columnCount * 0.6666666666666666), true, 0);
                    items.add(item);
                    container = createContainer(contents.subList(order, order + 3), order,
                            SectionType.SECTION_HERO,
                            SectionType.SECTION_THUMBNAIL,
                            SectionType.SECTION_THUMBNAIL);
                    container.setColumnSpan(columnCount / 3);
                    container.setPosition(order);
                    order += 3;
                    items.add(container);
                    break;
                case BIG_HERO_SMALL_HERO:
                    // The first story uses the DefCon v2 card at two-thirds width with a large
                    // title, and the second becomes a one-third hero.
                    item = createItem(contents.get(order++), SectionType.SECTION_DEFCON_V2,
                            order - 1, (int) (columnCount * 0.6666666666666666), true, 0);
                    items.add(item);
                    item = createItem(contents.get(order++), SectionType.SECTION_HERO,
                            order - 1, columnCount / 3, false, 0);
                    items.add(item);
                    break;
                case FULL_WIDTH_STANDFIRST:
                    // A single story spans the full width as a full-width standfirst.
                    item = createItem(contents.get(order++), SectionType.SECTION_FULLWIDTH_STANDFIRST,
                            order - 1, columnCount, false, 0);
                    items.add(item);
                    break;
                case THREE_THUMBNAILS:
                    item = createItem(contents.get(order++), SectionType.SECTION_THUMBNAIL,
                            order - 1, columnCount / 3, false, 0);
                    items.add(item);
                    item = createItem(contents.get(order++), SectionType.SECTION_THUMBNAIL,
                            order - 1, columnCount / 3, false, 0);
                    items.add(item);
                    item = createItem(contents.get(order++), SectionType.SECTION_THUMBNAIL,
                            order - 1, columnCount / 3, false, 0);
                    items.add(item);
                    break;
                case THREE_HERO:
                    order = addSectionItems(items, contents.subList(order, order + 3),
                            SectionType.SECTION_HERO, order, columnCount / 3);
                    break;
                case LONG_THUMBNAIL_SHORT_THUMBNAIL:
                    // A 1.32 ratio is passed only to createItem, which applies a nonzero ratio
                    // only to heroes. This card is a thumbnail standfirst, so the ratio is not
                    // applied here.
                    item = createItem(contents.get(order++), SectionType.SECTION_THUMBNAIL_STANDFIRST,
                            order - 1, (int) (columnCount * 0.6666666666666666), false, 1.32f);
                    items.add(item);
                    item = createItem(contents.get(order++), SectionType.SECTION_THUMBNAIL,
                            order - 1, columnCount / 3, false, 0);
                    items.add(item);
                    break;
                case CONTAINER_HERO:
                    // A four-story container comes first, then a half-width hero, giving two grid
                    // items.
                    container = createContainer(contents.subList(order, order + 4), order);
                    container.setPosition(order);
                    order += 4;
                    items.add(container);
                    order = addSectionItems(items, contents.subList(order, order + 1), SectionType.SECTION_HERO, order, columnCount / 2);
                    break;
                case HERO_CONTAINER:
                    order = addSectionItems(items, contents.subList(order, order + 1), SectionType.SECTION_HERO, order, columnCount / 2);
                    container = createContainer(contents.subList(order, order + 4), order);
                    container.setPosition(order);
                    items.add(container);
                    order += 4;
                    break;
                case TWO_HERO1C_CONTAINER:
                    order = addSectionItems(items, contents.subList(order, order + 2), SectionType.SECTION_HERO, order, columnCount / 4);
                    container = createContainer(contents.subList(order, order + 4), order);
                    container.setPosition(order);
                    items.add(container);
                    order += 4;
                    break;
                case TWO_HERO:
                    order = addSectionItems(items, contents.subList(order, order + 2), SectionType.SECTION_HERO, order, columnCount / 2);
                    break;
                case FOUR_HERO1C:
                    order = addSectionItems(items, contents.subList(order, order + 4), SectionType.SECTION_HERO, order, columnCount / 4);
                    break;
                case SIX_THUMBNAILS:
                    // Six thumbnails, each at half width, so they fill three grid rows two at a
                    // time.
                    order = addSectionItems(items, contents.subList(order, order + 6), SectionType.SECTION_THUMBNAIL, order, columnCount / 2);
                    break;
                case FOUR_THUMBNAILS:
                    order = addSectionItems(items, contents.subList(order, order + 4), SectionType.SECTION_THUMBNAIL, order, columnCount / 2);
                    break;
                case TWO_THUMBNAILS:
                    order = addSectionItems(items, contents.subList(order, order + 2), SectionType.SECTION_THUMBNAIL, order, columnCount / 2);
                    break;
                case HERO1C_HERO_HERO1C:
                    // Hero layouts in this group use quarter width for the 1C heroes and half
                    // width for the others, so each row adds up to the full grid.
                    order = addSectionItems(items, contents.subList(order, order + 1), SectionType.SECTION_HERO, order, columnCount / 4);
                    order = addSectionItems(items, contents.subList(order, order + 1), SectionType.SECTION_HERO, order, columnCount / 2);
                    order = addSectionItems(items, contents.subList(order, order + 1), SectionType.SECTION_HERO, order, columnCount / 4);
                    break;
                case HERO1C_CONTAINER_HERO1C:
                    order = addSectionItems(items, contents.subList(order, order + 1), SectionType.SECTION_HERO, order, columnCount / 4);
                    container = createContainer(contents.subList(order, order + 4), order);
                    container.setPosition(order);
                    items.add(container);
                    order += 4;
                    order = addSectionItems(items, contents.subList(order, order + 1), SectionType.SECTION_HERO, order, columnCount / 4);
                    break;
                case TWO_HERO1C_HERO:
                    order = addSectionItems(items, contents.subList(order, order + 2), SectionType.SECTION_HERO, order, columnCount / 4);
                    order = addSectionItems(items, contents.subList(order, order + 1), SectionType.SECTION_HERO, order, columnCount / 2);
                    break;
            }
            index++;
        }
        applyWidgets(items);
        return items;
    }

    /**
     * Adds a card for each given story with consecutive positions and returns the next unused
     * order. Only cards that were created advance order.
     */
    private int addSectionItems(List<ComponentRow> items, List<Content>
            contents, SectionType viewType, int order, int width) {
        StoryComponent item;
        for (Content content : contents) {
            item = createItem(content, viewType, order, width, false, 0);
            if (item != null) {
                items.add(item);
                order++;
            }
        }
        return order;
    }

    /**
     * Builds one story card. Stories with an image get the card type asked for by viewType, and
     * stories without an image always become a standfirst. Non-NewsStory content returns null.
     */
    private StoryComponent createItem(Content content, SectionType viewType,
                                int order, int columnSpan, boolean largeTitle, float aspectRatio) {
        StoryComponent item = null;
        if (content instanceof NewsStory) {
            NewsStory story = (NewsStory) content;
            if (story.articleHasSubstituteImage() || story.articleHasPrimaryImage() ||
                    story.primaryVideo != null) {
                switch (viewType) {
                    case SECTION_DEFCON_V2:
                        item = new DefconV2Card(getContext(), story, null);
                        break;
                    case SECTION_HERO:
                        item = new HeroSection(getContext(), story, null);
                        // The large title and a nonzero aspect ratio apply only to hero cards; the
                        // other card types ignore both arguments.
                        if (largeTitle) {
                            ((HeroSection) item).setTitleSize(getResources().getDimension(R.dimen.card_title_big));
                        }
                        if (aspectRatio != 0) {
                            ((HeroSection) item).setAspectRatio(aspectRatio);
                        }
                        break;
                    case SECTION_THUMBNAIL:
                        item = new ThumbnailComponent(getContext(), story, null);
                        break;
                    case SECTION_THUMBNAIL_STANDFIRST:
                        item = new ThumbnailStandfirstComponent(getContext(), story, null);
                        break;
                    case SECTION_FULLWIDTH_STANDFIRST:
                        item = new FullWidthStandfirstSection(getContext(), story, null);
                        break;
                }
            } else {
                item = new StandfirstComponent(getContext(), story, null);
            }
            // Span, position and the hidden kicker are set on every card created, whichever type
            // was chosen.
            item.setColumnSpan(columnSpan);
            item.setPosition(order);
            item.setKickerHidden(true);
        }
        return item;
    }

    /**
     * Same as the four-argument version with spanType 1, so the inner cards keep their own spans.
     */
    private SectionContainer createContainer(List<Content> contents, int order,
                                             ComponentRow.SectionType... layout) {
        return createContainer(contents, order, 1, layout);
    }

    /**
     * Builds a half-width container holding one card per story. layout[i] chooses the card for
     * story i, and an empty layout falls back to a thumbnail or standfirst by image. Card
     * positions run from order upward.
     */
    private SectionContainer createContainer(List<Content> contents, int order, int spanType, ComponentRow.SectionType... layout) {
        SectionContainer container = new SectionContainer(getContext(), null, spanType);
        container.setColumnSpan(columnCount / 2);
        container.setPosition(order);

        NewsStory story;
        StoryComponent card;
        for (int i = 0; i < contents.size(); i++) {
            Content content = contents.get(i);
            if (content instanceof NewsStory) {
                story = (NewsStory) content;
                if (layout != null && layout.length != 0) {
                    // layout is indexed by story index, so it needs at least as many entries as
                    // contents when it is given.
                    switch (layout[i]) {
                        case SECTION_HERO:
                            card = new HeroSection(getContext(), story, null);
                            break;
                        case SECTION_THUMBNAIL:
                            card = new ThumbnailComponent(getContext(), story, null);
                            break;
                        case SECTION_THUMBNAIL_STANDFIRST:
                            card = new ThumbnailStandfirstComponent(getContext(), story, null);
                            break;
                        default:
                            card = null;
                            break;
                    }
                } else {
                    if (story.articleHasSubstituteImage() || story.articleHasPrimaryImage() ||
                            story.primaryVideo != null) {
                        card = new ThumbnailComponent(getContext(), story, null);
                    } else {
                        card = new StandfirstComponent(getContext(), story, null);
                    }
                }
                card.setKickerHidden(true);
                card.setPosition(order++);
                // spanType 0 gives each card half of the container span.
                if (spanType == 0) {
                    card.setColumnSpan(container.getColumnSpan() / 2);
                }
                container.addCard(card);
            }
        }
        return container;
    }

    /**
     * Resets widgetCount, then inserts widgets in config order. Later widgets see the rows added
     * by earlier ones, which the phone offset logic in insertWidget relies on.
     */
    private void applyWidgets(List<ComponentRow> items) {
        widgetCount = 0;
        if (widgets != null && items != null) {
            for (WidgetItem item : widgets) {
                insertWidget(items, item);
            }
        }
    }

    /**
     * Inserts one configured widget into items. A position of -1 means take the position from
     * config. Widget types that are not recognised, or whose data is missing, return early and are
     * not counted.
     */
    private void insertWidget(List<ComponentRow> items, WidgetItem item) {
        ComponentRow widget;
        if (items != null && item != null) {
            int columns = columnCount, position = -1;
            switch (item.getType()) {
                case "widget_weather":
                    // The weather widget is added only when weather loaded with at least one
                    // country and the device is online. It then spans half the grid.
                    if (weather != null && weather.countries != null &&
                            weather.countries.size() != 0 && ConnectivityChecker.isConnected(getContext())) {
                        widget = new WeatherComponent(getContext(), weather, null);
                        columns = columnCount / 2;
                    } else {
                        return;
                    }
                    break;
                case "widget_games":
                    widget = new CrosswordSection(getContext(), null, item.getTitle());
                    columns = columnCount / 2;
                    break;
                case "widget_mynews":
                    // The My News card is visible only when no ordered topics are saved and either
                    // it was never dismissed or the card count is at most 0. Its flag argument is
                    // true when it was dismissed or the count is exactly 0.
                    boolean visible = (TopicLists.loadOrderedTopics(getContext()) == null
                            && (!Preferences.isCardDismissed(getContext()) || Preferences.getCardCount(getContext()) <= 0));
                    if (visible) {
                        visible = Preferences.isCardDismissed(getContext()) || Preferences.getCardCount(getContext()) == 0;
                        widget = new MyNewsSection(getContext(), null, WidgetClickListener.create(this, item), visible);
                    } else {
                        return;
                    }
                    break;
                case "widget_deeplink_digital_edition":
                    widget = new DigitalEditionDeepLinkSection(getContext(), R.drawable.de_logo);
                    ((DigitalEditionDeepLinkSection) widget).setKickerHidden(BaseApplication.isTablet());
                    break;
                case "widget_scorecard_nrl":
                case "widget_scorecard_afl":
                    // Scorecard widgets receive the fixtures from setScorecards and the per-path
                    // round cache. They span the full width and are tracked as live components.
                    widget = new ScorecardSection(getContext(),
                            getChildFragmentManager(),
                            null,
                            item.getEndpoint(),
                            item.getPath(),
                            item.getTitle(),
                            scorecards,
                            RoundCacheLoader.create(SportsRoundCache.getInstance(item.getPath())),
                            FlagLookupFunction.getInstance());
                    ((ScorecardSection) widget).setSelectionCallback(ScorecardClickConsumer.create(this));
                    widget.setListener(ScrollCallback.create(this));
                    columns = columnCount;
                    addLiveComponent(widget);
                    // A scorecard goes to the top when the fixture list contains an expired
                    // fixture; otherwise it uses the configured position.
                    position = SportsRoundCache.hasExpiredFixture(scorecards) ? 0 : -1;
                    break;
                default:
                    return;
            }
            widget.setColumnSpan(columns);

            if (position == -1) {
                position = item.getPosition(BaseApplication.isTablet()); // Read widget position from config.
            }

            // The tablet slot is a block index. It is turned into an item index by adding up the
            // items produced by each earlier block.
            int tabletPosition = item.getTabletRowPosition();
            if (BaseApplication.isTablet() && tabletPosition != -1 && layoutSpec != null) {
                // On tablet, need to determine widget position based on slot.
                position = 0;
                for (int i = 0; i < tabletPosition; i++) {
                    if (i < layoutSpec.size()) {
                        switch (layoutSpec.get(i)) {
                            // These blocks count as two items, such as a hero plus a container or
                            // two containers.
                            case HERO_CONTAINER:
                            case CONTAINER_HERO:
                            case TWO_CONTAINERS:
                            case HERO_THREE_ITEM_CONTAINER:
                            case HERO_HV_CONTAINERS:
                                position += 2;
                                break;
                            // These blocks count as three items: two side heroes plus one
                            // container.
                            case TWO_HERO1C_CONTAINER:
                            case HERO1C_CONTAINER_HERO1C:
                            case CONTAINER_TWO_HERO1C:
                                position += 3;
                                break;
                            default:
                                // Any other block counts as its size. For example, slot 2 after
                                // HERO_CONTAINER then TWO_HERO gives 2 plus the size of TWO_HERO.
                                position += layoutSpec.get(i).getSize();
                                if (layoutSpec.get(i) == LayoutType.DEFCON_PORT_V2 ||
                                        layoutSpec.get(i) == LayoutType.BIG_HERO_SMALL_HERO ||
                                        layoutSpec.get(i) == LayoutType.DEFCON_LAND_V2 ||
                                        layoutSpec.get(i) == LayoutType.FULL_WIDTH_STANDFIRST) {
                                    // These blocks also count the size of the block that follows
                                    // them, where there is one.
                                    position += i + 1 < layoutSpec.size() ? layoutSpec.get(i + 1).getSize() : 0;
                                }
                                break;
                        }
                    }
                }
                // The widget is inserted at the computed index, and its own position field is left
                // unset on this path.
                items.add(position, widget);
            } else {
                // On phone, or if widget position unknown, use the fixed position from the config.
                // Take any previously added widgets into account.
                if (position < items.size()) {
                    // offset is the gap between the stored position and the index at that spot,
                    // which grows as earlier widgets are inserted. For example, after a widget at
                    // index 3, the row at index 5 holds story 4, so offset is -1 and a widget
                    // configured for 5 goes to index 6, just before story 5.
                    int offset = items.get(position).getPosition() - position;
                    // Widgets placed before can push the index past the end: it then appends.
                    widget.setPosition(Math.min(position - offset, items.size()));
                    items.add(widget.getPosition(), widget);
                    // Keeps insertionBoundary pointing at the same row when the widget lands
                    // before it.
                    if (position < insertionBoundary)
                        insertionBoundary++;
                } else {
                    // A configured position past the end appends the widget and records the end
                    // index as its position.
                    widget.setPosition(items.size());
                    items.add(widget); // item index out of range so just add to end of list.
                }
            }
            // Counts only widgets that reached an insert; every skipped case returned above.
            widgetCount++;
        }
    }

    /**
     * Handles buttons inside the My News widget. Start opens setup only when hosted by
     * MainActivity.
     */
    void onWidgetClick(WidgetItem item, View view) {
        switch (view.getId()) {
            case R.id.button_mynews_start:
                if (getActivity() instanceof MainActivity) {
                    ((MainActivity) getActivity()).openMyNewsSetup();
                }
                break;
            case R.id.button_mynews_later:
                // Later marks the card as dismissed and resets its count, which hides it on later
                // builds. It then removes the adapter row at the widget's configured position, not
                // an adjusted index.
                Preferences.setCardDismissed(getContext(), true);
                Preferences.resetCardCount(getContext());
                if (adapter != null) {
                    adapter.removeItem(item.getPosition(BaseApplication.isTablet()));
                }
                break;
        }
    }

    @Override
    public void onItemClick(View v, ComponentRow item, int position) {
        // Taps are ignored when the fragment has no activity or no section.
        if (getActivity() != null && section != null) {
            if (item instanceof CrosswordSection) {
                Intent gamesIntent = new Intent(getContext(), GamesActivity.class);
                gamesIntent.putExtra(GamesActivity.EXTRA_TITLE, ((CrosswordSection) item).getPuzzleTitle());
                // The games screen is started from the activity, with REQUEST_GAMES as the request
                // code, so the result is delivered to the activity.
                getActivity().startActivityForResult(gamesIntent, MainActivity.REQUEST_GAMES);
            } else if (item instanceof WeatherComponent) {
                // A weather tap only records an analytics event and opens nothing.
                Analytics.getInstance().trackArticleStory(getContext(), getContext().getString(R.string.analytics_brand_name),
                        getContext().getString(R.string.analytics_site_name),
                        AnalyticsHelper.AnalyticsEvent.TAPPED_ON_WEATHER_WIDGET.getLabel(),
                        AnalyticsHelper.fromPath(section.slug),
                        null, new HashMap<>());
            } else if (item instanceof StoryComponent) {
                // A story card's position is its index in contents, so the analytics lookup and
                // the pager's start index both use it.
                if (contents.get(item.getPosition()) instanceof NewsStory) {
                    NewsStory story = (NewsStory) contents.get(item.getPosition());
                    Analytics.getInstance().trackArticleStory(getContext(), getContext().getString(R.string.analytics_brand_name),
                            getContext().getString(R.string.analytics_site_name),
                            AnalyticsHelper.AnalyticsEvent.OPENED_ITEM_AT_INDEX_LEVEL.getLabel(),
                            AnalyticsHelper.fromNavItem(section),
                            AnalyticsHelper.fromNewsStory(story),
                            null);
                }

                // The article pager opens at the tapped story's index, and the custom open
                // animation is applied right after it starts.
                getActivity().startActivityForResult(
                        ArticlePagerActivity.newIntent(getContext(), section, item.getPosition()), MainActivity.REQUEST_ARTICLES);
                getActivity().overridePendingTransition(R.anim.activity_open_enter, R.anim.activity_open_exit);
            }
        }
    }

    /**
     * Adds one to the counter before starting each weather or scorecard request, so a fast
     * callback cannot bring it to zero before every request is counted. Other widget types need no
     * data fetch.
     */
    private void loadWidgets() {
        if (widgets != null) {
            for (WidgetItem item : widgets) {
                switch (item.getType()) {
                    case "widget_weather":
                        pendingRequests.incrementAndGet();
                        loadWeather();
                        break;
                    case "widget_scorecard_nrl":
                    case "widget_scorecard_afl":
                        pendingRequests.incrementAndGet();
                        loadScorecard(item);
                        break;
                }
            }
        }
    }

    private void loadWeather() {
        WeatherApiProvider.getApi().loadWeather(WeatherApiProvider.createDateToken(), getString(R.string.city_code))
                .enqueue(new Callback<WeatherData>() {
                    @Override
                    public void onResponse(Call<WeatherData> call,
                                           Response<WeatherData> response) {
                        // Any non-successful response or failure clears weather, so insertWidget
                        // skips the weather widget. Either way the request counts as finished.
                        if (response.isSuccessful()) {
                            weather = response.body();
                        } else {
                            weather = null;
                        }
                        onRequestFinished();
                    }

                    @Override
                    public void onFailure(Call<WeatherData> call, Throwable t) {
                        weather = null;
                        onRequestFinished();
                    }
                });
    }

    /**
     * The round cache is shared per path. It is configured with the endpoint, the path and the
     * scores API key before it loads.
     */
    private void loadScorecard(WidgetItem item) {
        SportsRoundCache roundCache = SportsRoundCache.getInstance(item.getPath());
        roundCache.configure(item.getEndpoint(), item.getPath(), getString(R.string.scores_apikey));
        roundCache.load(ScorecardsConsumer.create(this));
    }

    /**
     * Stores the fixtures for the scorecard widgets, then counts one pending request as finished,
     * which may build the feed.
     */
    void setScorecards(List scorecards) {
        this.scorecards = scorecards;
        onRequestFinished();
    }

    void onScorecardClick(Fixture fixture) {
        // Shows the toast only while attached, since it needs a context.
        if (isAdded()) {
            Toast.makeText(getContext(), R.string.scorecard_click_msg, Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Runs on the main thread and reacts only after a feed has been built, when an adapter exists.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAuthEvent(SubscriptionState event) {
        if (adapter != null) {
            if (BaseApplication.isTablet()) {
                // On tablets the subscriber flag is an input to LayoutPicker, so both caches and
                // the current spec are dropped to force new layouts for every section.
                if (layoutCache != null) layoutCache.clear();
                if (heroLayoutCache != null) heroLayoutCache.clear();
                layoutSpec = null;

                // Incrementing before calling onRequestFinished makes the call net zero. The feed
                // rebuilds at once if nothing else is pending, and otherwise waits for the
                // outstanding requests.
                pendingRequests.incrementAndGet();
                onRequestFinished();
            } else {
                // On phones the layout is kept and only the adapter's ads are updated for the new
                // subscription state.
                adapter.updateAdvertisements(event.isSubscriber(), false);
            }
        }
    }

    /**
     * Creates the list on first use; it holds the widgets that onResume refreshes and onPause
     * stops.
     */
    private void addLiveComponent(ComponentRow cell) {
        if (liveComponents == null) {
            liveComponents = new ArrayList<>();
        }
        liveComponents.add(cell);
    }

    private void clearLiveComponents() {
        if (liveComponents != null) {
            liveComponents.clear();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each live widget from the current build gets the shared refresh action when the fragment
        // resumes.
        if (liveComponents != null) {
            Stream.of(liveComponents)
                    .forEach(ComponentRefreshAction.getInstance());
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // The shared stop action is applied to the same widgets on pause.
        if (liveComponents != null) {
            Stream.of(liveComponents)
                    .forEach(ComponentStopAction.getInstance());
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the registration made in onCreate().
        EventBus.getDefault().unregister(this);
        // Detaches the adapter from the RecyclerView when the fragment is destroyed.
        if (recyclerView != null) {
            recyclerView.setAdapter(null);
        }
    }

    /**
     * Asks the adapter to rebind the row at position. It is skipped while RecyclerView is
     * computing layout, because adapter change notifications are not allowed then.
     */
    public void scrollToPosition(int position) {
        if (recyclerView != null && !recyclerView.isComputingLayout()) {
            if (adapter != null) {
                adapter.notifyItemChanged(position);
            }
        }
    }

    /**
     * Tablet grid spacing. Rows at the grid's outer edges get the outer spacing, and inner edges
     * get half the inner spacing on each side.
     */
    private class SpacingDecoration extends RecyclerView.ItemDecoration {

        private int outerSpacing;
        private int innerSpacing;

        private SpacingDecoration(int innerSpacing, int outerSpacing) {
            this.innerSpacing = innerSpacing;
            this.outerSpacing = outerSpacing;
        }

        /**
         * Converts both dimension resources to pixel sizes.
         */
        private SpacingDecoration(Context context, int innerSpacingResId, int outerSpacingResId) {
            this(context.getResources().getDimensionPixelSize(innerSpacingResId),
                    context.getResources().getDimensionPixelSize(outerSpacingResId));
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            // spanIndex stays 0 unless the view has GridLayoutManager params, which give the
            // column the item starts in.
            int spanIndex = 0;
            ViewGroup.LayoutParams lp = view.getLayoutParams();
            if (lp instanceof GridLayoutManager.LayoutParams) {
                spanIndex = ((GridLayoutManager.LayoutParams) lp).getSpanIndex();
            }

            int index = parent.getChildAdapterPosition(view);
            // Views with no adapter position, reported as -1, get no offsets.
            if (index > -1) {
                ComponentRow item = items.get(index);

                // Sticky items get no side offsets.
                if (!item.isSticky()) {
                    // For example, with 6 columns an item spanning 2 that starts at span index 4
                    // gets half the inner spacing on the left and the outer spacing on the right,
                    // since 2 + 4 = 6.
                    outRect.left = spanIndex % columnCount == 0 ? outerSpacing : innerSpacing / 2;
                    outRect.right = item.getColumnSpan() + spanIndex == columnCount ? outerSpacing
                            : innerSpacing / 2;
                }
                // Every row with a position gets the outer spacing below it, sticky or not.
                outRect.bottom = outerSpacing;
            }
        }
    }

    /**
     * Stores the slug in the arguments under bundle_key_slug and also sets the section object
     * directly.
     */
    public static SectionFeedFragment newInstance(NavItem section) {
        SectionFeedFragment fragment = new SectionFeedFragment();
        Bundle bundle = new Bundle();
        bundle.putString("bundle_key_slug", section.slug);
        fragment.setArguments(bundle);
        fragment.setSection(section);
        return fragment;
    }
}
