/*
 * Shows one section's stories as swipeable pages. The stories are loaded once from the section
 * feed, and the results are cut down to news stories. The ViewPager listener records each selected
 * story and fills the comments count and rolling-coverage banner from per-story caches, which
 * fragment callbacks fill. For readers without full access, the same listener slides the
 * persistent bottom bar out of view on premium stories. Subscription state is refreshed after the
 * load, after a successful login result and on SubscriptionState events, each time with a new
 * adapter, so that pages choose again between a roadblock and the full article. A connectivity
 * callback toggles an offline message bar and the comments control.
 */
package com.sylavel.handset;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.sylavel.android_analytics.Analytics;
import com.sylavel.android_analytics.event.ArticleInfo;
import com.sylavel.api.auth.session.UserSession;
import com.sylavel.api.article.comments.CommentUtils;
import com.sylavel.api.article.comments.activities.CommentsActivity;
import com.sylavel.api.article.component.HeroComponentGroup;
import com.sylavel.api.article.component.CommentsRow;
import com.sylavel.api.article.component.UpdatedTimeListener;
import com.sylavel.api.article.fragment.ArticleActionListener;
import com.sylavel.api.article.fragment.ArticleFragment;
import com.sylavel.api.article.subscription.LoginRequest;
import com.sylavel.api.article.subscription.SubscriptionState;
import com.sylavel.api.article.util.TypefaceCache;
import com.sylavel.api.config.ServiceLocator;
import com.sylavel.api.content.model.Content;
import com.sylavel.api.content.model.Empty;
import com.sylavel.api.content.model.Image;
import com.sylavel.api.content.model.ImageType;
import com.sylavel.api.content.model.NewsStory;
import com.sylavel.api.content.model.PaidStatus;
import com.sylavel.api.content.model.tcog.TcogResponse;
import com.sylavel.api.content.service.ContentService;
import com.sylavel.api.content.service.tcog.TcogApiClient;
import com.sylavel.handset.analytics.AnalyticsHelper;
import com.sylavel.handset.config.AppConfig;
import com.sylavel.handset.config.NavItem;
import com.sylavel.handset.feed.AppUtils;
import com.sylavel.handset.feed.Preferences;
import com.sylavel.handset.fragment.RoadblockFragment;
import com.sylavel.handset.messagebar.MessageBar;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Activity for managing viewing multiple articles associated with a given {@link NavItem}.
 */
public class ArticlePagerActivity extends BaseActivity implements UpdatedTimeListener, CommentsRow.CommentsCountListener,
        ArticleActionListener, BooleanCallback {

    /**
     * Key for intents and saved state; the selection key serves both the launching intent and the
     * saved bundle.
     */
    private static final String EXTRA_SECTION = "section";

    private static final String EXTRA_ENDPOINT = "endpoint";

    private static final String EXTRA_SELECTION = "selection";

    /**
     * Replaced, not updated, whenever access may have changed, so that every page is built again
     * through getItem.
     */
    private ArticlePagerAdapter pagerAdapter;

    private ViewPager viewPager;

    private TextView commentsCount;

    private LinearLayout commentsLayout;

    private ImageView shareButton;

    private FrameLayout rollingCoverageBanner;

    /**
     * Search endpoint of the section; set by setSection and overwritten from saved state on
     * recreation.
     */
    private String endpoint;

    private NavItem section;

    private ContentService contentService;

    private ProgressBar progressBar;

    /**
     * Index of the page treated as current; starts from the intent or saved state, then follows
     * page selection and the idle scroll state.
     */
    private int selection;

    /**
     * Comment counts keyed by story id, filled by onCommentsCountLoaded and read when a page is
     * selected.
     */
    private HashMap<String, Integer> commentCounts;

    /**
     * Latest updated time per story id, filled by onUpdatedTime and read when a rolling-coverage
     * page is selected.
     */
    private HashMap<String, String> updatedTimes;

    private MessageBar connectionSnackbar;

    /**
     * True until the first connectivity callback and again after onPause; message bar shows and
     * dismissals are animated only while this is false.
     */
    private boolean paused;

    /**
     * Last connectivity state from onToggled; on page selection the comments control is shown only
     * while this is true.
     */
    private boolean connected;

    /**
     * Whether the selected story allows comments, so the control can be restored when the
     * connection returns.
     */
    private boolean commentsAllowed;

    /**
     * True for a signed-in lite subscriber; while false, the bottom bar follows the paid status of
     * the pages.
     */
    private boolean subscribed;

    private boolean signedIn;

    private View bottomBar;

    /**
     * Whether the settled page is a premium story for a reader without full access; while true,
     * the bottom bar is moved down by its full height.
     */
    private boolean premium = false;

    private AppBarLayout appBarLayout;

    UserSession subscriptionManager;

    /**
     * Stories from the last successful load, holding only NewsStory items; null until a load
     * succeeds.
     */
    private List<Content> contents;

    /**
     * Static convenience method to build an instance of the {@link Intent} for this activity.
     *
     * @param context Context being launched from.
     * @param section {@link NavItem} to use in parsing the collection of available stories.
     * @param position Index of the story to show first.
     * @return {@link Intent} instance.
     */
    public static Intent newIntent(Context context, NavItem section, int position) {
        Intent intent = new Intent(context, ArticlePagerActivity.class);
        // Read back in onCreate with getSerializableExtra, so the section travels as a
        // Serializable extra.
        intent.putExtra(EXTRA_SECTION, section);
        intent.putExtra(EXTRA_SELECTION, position);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_article_pager);

        // Sets both section and endpoint; on recreation, the saved endpoint then replaces the one
        // taken from the section.
        setSection((NavItem) getIntent().getSerializableExtra(EXTRA_SECTION));
        if (savedInstanceState != null) {
            endpoint = (String) savedInstanceState.getSerializable(EXTRA_ENDPOINT);
            selection = savedInstanceState.getInt(EXTRA_SELECTION);
        } else {
            selection = getIntent().getIntExtra(EXTRA_SELECTION, 0);
        }
        // Any message bar shown before the first onToggled call appears without animation.
        paused = true;
        subscriptionManager = UserSession.getInstance(this);
        progressBar = (ProgressBar) findViewById(R.id.progress_bar);
        rollingCoverageBanner = (FrameLayout) findViewById(R.id.rolcovBanner);

        contentService = ContentService.Holder.create(this);
        // Stays visible until the story request completes or fails.
        progressBar.setVisibility(View.VISIBLE);

        Toolbar toolbar = (Toolbar) findViewById(R.id.article_pager_toolbar);

        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        toolbar.setNavigationOnClickListener(ArticlePagerBackClickListener.create(this));

        viewPager = (ViewPager) findViewById(R.id.article_pager_container);
        commentsCount = (TextView) findViewById(R.id.comments_count);
        commentsLayout = (LinearLayout) findViewById(R.id.commentsLL);
        shareButton = (ImageView) findViewById(R.id.share_button);
        commentsCount.setTypeface(TypefaceCache.getTypeface(this, getString(R.string.comments_count_font)));
        ((TextView) rollingCoverageBanner.findViewById(R.id.liveText))
                .setTypeface(TypefaceCache.getTypeface(this, getString(R.string.font_roboto_condensed_bold)));
        appBarLayout = (AppBarLayout) findViewById(R.id.article_pager_app_bar_layout);
        bottomBar = findViewById(R.id.persistent_bottom_bar);

        // The listener keeps its own premium flag for the neighbouring page, which shadows the
        // activity field of the same name; the activity field describes the settled page.
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            private boolean premium;

            private int scrollState = ViewPager.SCROLL_STATE_IDLE;

            private int lastPosition = -1;

            @Override
            public void onPageScrolled(int position, float offset, int pixels) {
                // For subscribers the bar is never moved by scrolling, so nothing is computed.
                if (!subscribed) {
                    // ViewPager reports the left-hand page of the pair on screen. Swiping forward
                    // from the selected page, that is the selection itself, so the neighbour is
                    // position + 1; swiping backward, position already is the neighbour.
                    boolean active = (position == selection);
                    if (active) {
                        position += 1;
                    }
                    // The neighbour's story is looked up only when the neighbour changes, not on
                    // every scroll frame.
                    if (position != lastPosition) {
                        NewsStory story = getStoryAt(position);
                        // With no story at that index (before the load, or past either end), the
                        // cache is reset so the next frame looks it up again.
                        if (story == null) {
                            lastPosition = -1;
                            premium = false;
                            return;
                        }
                        lastPosition = position;
                        premium = (story.getPaidStatus() == PaidStatus.PREMIUM);
                    }
                    // When both pages have the same paid status there is no slide, and the bar is
                    // held at the settled page's position.
                    if (ArticlePagerActivity.this.premium == premium) {
                        updateBottomBarPosition();
                    } else if (offset != 0) {
                        // Slide the bottom bar in step with the swipe between premium and free stories
                        if (premium) {
                            // Example: on a free page swiping forward to a premium one, active is
                            // true and offset runs from 0 to 1, so the bar moves down from 0 to
                            // its full height. Swiping back from a free page to a premium one,
                            // offset runs from 1 to 0 and is flipped to 0 to 1, which gives the
                            // same hiding motion.
                            if (!active) {
                                offset =  1f - offset;
                            }
                        } else {
                            // Leaving a premium page for a free one runs the other way: swiping
                            // forward, the offset is flipped, so the bar rises from its full
                            // height back to 0.
                            if (active) {
                                offset = 1f - offset;
                            }
                        }
                        // The translation is the height times the offset; a 120 px bar halfway
                        // through a swipe (offset 0.5) sits 60 px down.
                        bottomBar.setTranslationY((bottomBar.getHeight() * (offset)));
                    }
                }
            }

            @Override
            public void onPageSelected(int position) {
                // Fires as soon as the target page is chosen, possibly before scrolling settles;
                // for non-subscribers the idle scroll state confirms the selection again.
                selection = position;
                NewsStory latestStory = getStoryAt(selection);
                if (latestStory != null) {
                    // Counts as a view even when the reader only swipes past; premium stories for
                    // readers without lite access are recorded as breach views.
                    trackStoryView(latestStory);
                    commentsAllowed = latestStory.isCommentsAllowed();
                    setCommentsVisible(connected && latestStory.isCommentsAllowed());
                    String id = latestStory.getId().getValue();
                    // Uses the cached count only; with no entry yet, the previous text stays until
                    // onCommentsCountLoaded reports a count for this story. A cached zero clears
                    // the text.
                    if (commentCounts.get(id) != null) {
                        int commentsValue = commentCounts.get(latestStory.getId().getValue());
                        commentsCount.setText(commentsValue > 0 ? String.valueOf(commentsValue) : "");
                    }
                    // The updated time is shown only once onUpdatedTime has reported one for this
                    // story.
                    if (latestStory.isRollingCoverage() && updatedTimes.get(id) != null) {
                        TextView updatedAt =
                                (TextView) rollingCoverageBanner.findViewById(R.id.timeUpdatedAt);
                        updatedAt.setVisibility(View.VISIBLE);
                        updatedAt.setTypeface(
                                TypefaceCache.getTypeface(ArticlePagerActivity.this,
                                        getString(R.string.font_roboto_regular)));
                        updatedAt.setText(getString(R.string.updated) + " " +
                                CommentUtils.formatTimestamp(
                                        updatedTimes.get(id), false));
                    }
                    // The banner is shown for rolling coverage only when the reader is subscribed
                    // or the story is non-premium; otherwise it is hidden.
                    if (latestStory.isRollingCoverage() && (subscribed ||
                            latestStory.getPaidStatus() == PaidStatus.NON_PREMIUM)) {
                        rollingCoverageBanner.setVisibility(View.VISIBLE);
                    } else {
                        rollingCoverageBanner.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // Only non-subscribers need the bar state, so otherwise nothing is tracked,
                // scrollState included.
                if (!subscribed) {
                    // Once the pager is idle, the current item is final, so the selection, the
                    // neighbour cache and the activity's premium flag are committed and the bar is
                    // snapped into place.
                    if (state == ViewPager.SCROLL_STATE_IDLE) {
                        selection = viewPager.getCurrentItem();
                        lastPosition = selection;
                        NewsStory story = getStoryAt(selection);
                        if (story != null) {
                            ArticlePagerActivity.this.premium = (story.getPaidStatus() == PaidStatus.PREMIUM);
                            premium = ArticlePagerActivity.this.premium;
                            updateBottomBarPosition();
                            // Premium pages expand the app bar again, with animation.
                            if (ArticlePagerActivity.this.premium) {
                                appBarLayout.setExpanded(true, true);
                            }

                        }
                    } else if ((scrollState == ViewPager.SCROLL_STATE_SETTLING)
                            && (state == ViewPager.SCROLL_STATE_DRAGGING)) {
                        selection = viewPager.getCurrentItem();
                        NewsStory story = getStoryAt(selection);
                        if (story != null) {
                            ArticlePagerActivity.this.premium = (story.getPaidStatus() == PaidStatus.PREMIUM);
                        }
                    }
                    scrollState = state;
                }
            }
        });

        shareButton.setOnClickListener(ArticlePagerShareClickListener.create(this));
        commentsLayout.setOnClickListener(ArticlePagerCommentsClickListener.create(this));

        // Created before the load, so the pages built from its result and the selection listener
        // always find the caches.
        commentCounts = new HashMap<>();
        updatedTimes = new HashMap<>();
        // The section slug selects which feed is requested.
        loadStories(section.slug);

        // Receives SubscriptionState and LoginRequest events until onDestroy.
        EventBus.getDefault().register(this);

    }

    /**
     * Target of the toolbar navigation listener; behaves like the system back button, closing
     * transition included.
     */
    final void onBackClicked(View v) {
        onBackPressed();
    }

    void onShareClicked(View v) {
        // Nothing to share while the stories are still loading.
        if (contents != null) {
            // The cast holds because the load keeps only NewsStory items; the pager's current
            // item, not selection, picks the story.
            AppUtils.shareStory(this, section.slug, (NewsStory) contents.get(viewPager.getCurrentItem()));
        }
    }

    void onCommentsClicked(View v) {
        // A sticky event, so the last posted subscription state is read even if it was posted
        // before this click; the result is null if none was posted.
        SubscriptionState subscriptionState = EventBus.getDefault().getStickyEvent(SubscriptionState.class);

        // An empty count text (no count yet, or zero comments) for a reader known to be logged out
        // leads to login; with no subscription state posted, the comments screen opens.
        if (TextUtils.isEmpty(commentsCount.getText().toString()) && subscriptionState!= null && !subscriptionState.isLoggedIn()) {
            openLogin();
        } else {
            // The displayed count text is attached to the analytics event as it stands, possibly
            // empty.
            Map<String, Object> contextData = new HashMap<>();
            contextData.put(
                    AnalyticsHelper.AnalyticsEvent.COMMENT_COUNT.getLabel(), commentsCount.getText());
            Analytics.getInstance().trackArticleStory(
                    getApplicationContext(),
                    getApplicationContext().getString(R.string.analytics_brand_name),
                    getApplicationContext().getString(R.string.analytics_site_name),
                    AnalyticsHelper.AnalyticsEvent.OPENED_COMMENTS.getLabel(),
                    AnalyticsHelper.fromNavItem(section),
                    AnalyticsHelper.fromNewsStory(getStoryAt(selection)),
                    contextData);

            AppConfig appConfig = (AppConfig) ServiceLocator.getInstance(getApplicationContext()).getService(AppConfig.class);
            UserSession userSession = UserSession.getInstance(this);
            // Both durations are 24 * 3600 * 1000 = 86,400,000 ms, one day each.
            userSession.init(getString(R.string.person_api_key), getString(R.string.idp_site_name), 24L * 3600 * 1000, 24L * 3600 * 1000);

            // The last argument tells the comments screen whether the count text was empty.
            startActivity(CommentsActivity.newIntent(
                    this,
                    contents.get(viewPager.getCurrentItem()).getId().getValue(),
                    BaseApplication.isTablet(),
                    userSession.getLivefyreToken(this),
                    TextUtils.isEmpty(commentsCount.getText().toString())));
        }
    }

    /**
     * Readers without lite access who open a premium story are reported as breach views; all other
     * cases are reported as ordinary article views.
     */
    private void trackStoryView(NewsStory story) {
        if (!UserSession.getInstance(getApplicationContext()).isLiteSubscriber()
                && story.getPaidStatus() == PaidStatus.PREMIUM) {
            Analytics.getInstance().trackBreachView(
                    getApplicationContext(),
                    getApplicationContext().getString(R.string.analytics_brand_name),
                    getApplicationContext().getString(R.string.analytics_site_name),
                    getApplicationContext().getString(R.string.analytics_page_name_prefix),
                    AnalyticsHelper.fromNavItem(section),
                    AnalyticsHelper.fromNewsStory(story),
                    "story",
                    (Map<String, Object>) null);
        } else {
            Analytics.getInstance().trackArticleView(
                    getApplicationContext(),
                    getApplicationContext().getString(R.string.analytics_brand_name),
                    getApplicationContext().getString(R.string.analytics_site_name),
                    getApplicationContext().getString(R.string.analytics_page_name_prefix),
                    AnalyticsHelper.fromNavItem(section),
                    AnalyticsHelper.fromNewsStory(story),
                    "story",
                    (Map<String, Object>) null);
        }
    }

    @Override
    public void onLinkAction(String path, String target) {
        // Reports a link followed inside an article, passing path and target to analytics
        // unchanged.
        Analytics.getInstance().trackEmbeddedAsset(
                getApplicationContext(),
                getApplicationContext().getString(R.string.analytics_brand_name),
                getApplicationContext().getString(R.string.analytics_site_name),
                path,
                target,
                null);
    }

    @Override
    public void onArticleAction(String path,
                                String category,
                                String action,
                                String label) {
        // Fragment events carry their own path, so the section data comes from that path rather
        // than from the current section, and no story is attached.
        Analytics.getInstance().trackArticleStory(
                getApplicationContext(),
                getApplicationContext().getString(R.string.analytics_brand_name),
                getApplicationContext().getString(R.string.analytics_site_name),
                action,
                AnalyticsHelper.fromPath(path),
                null,
                AnalyticsHelper.create(category, action, label));
    }

    private void refreshSubscriptionState() {
        // signedIn comes from isSubscriber; subscribed requires both that and lite access.
        signedIn = subscriptionManager.isSubscriber();
        subscribed = signedIn && subscriptionManager.isLiteSubscriber();
        // Reads the selected story, so contents must be set first; before any load the story is
        // null and the bar goes to 0.
        NewsStory story = getStoryAt(selection);
        // Example: a signed-in reader without lite access on a premium page gets the bar moved
        // down by its height; a lite subscriber on the same page gets 0.
        if (!subscribed && story != null && story.getPaidStatus() == PaidStatus.PREMIUM) {
            bottomBar.setTranslationY(bottomBar.getHeight());
            premium = true;
        } else {
            bottomBar.setTranslationY(0);
        }
    }

    private void updateBottomBarPosition() {
        // Snaps the bar to the position for the current premium flag; the checks skip writes the
        // bar already has, since this runs during scrolling.
        if (premium) {
            if (bottomBar.getTranslationY() != bottomBar.getHeight()) {
                bottomBar.setTranslationY(bottomBar.getHeight());
            }
        } else {
            if (bottomBar.getTranslationY() != 0f) {
                bottomBar.setTranslationY(0);
            }
        }
    }

    private NewsStory getStoryAt(int position) {
        // Returns null before the load, for an index outside 0 to size - 1 and for non-story
        // items, so callers can pass neighbour indices such as -1 or size.
        if (contents != null && position >= 0 && position < contents.size()) {
            Content item = contents.get(position);
            if (item != null && item instanceof NewsStory) {
                return (NewsStory) item;
            }
        }
        return null;
    }

    @Override
    public void onUpdatedTime(String id, String updatedAt) {
        // The time is always cached; it is shown at once only when the story is on the current
        // page and its banner is already visible, otherwise onPageSelected shows it when that page
        // is selected.
        updatedTimes.put(id, updatedAt);
        if (contents.get(viewPager.getCurrentItem()).getId().getValue().equals(id)
                && rollingCoverageBanner != null
                && rollingCoverageBanner.getVisibility() == View.VISIBLE) {
            TextView updatedAtTV =
                    (TextView) rollingCoverageBanner.findViewById(R.id.timeUpdatedAt);
            updatedAtTV.setVisibility(View.VISIBLE);
            updatedAtTV.setTypeface(
                    TypefaceCache.getTypeface(this, getString(R.string.font_roboto_regular)));
            updatedAtTV.setText(getString(R.string.updated) + " " +
                    CommentUtils.formatTimestamp(updatedAt, false));
        }
    }

    @Override
    public void onCommentsCountLoaded(ArticleInfo info, int commentsCount) {
        // Every reported count is cached, zero included, so that a later selection of that page
        // can clear the count text.
        commentCounts.put(info.id, commentsCount);
        // Visibility follows the current page's story setting, without the connectivity check used
        // on selection.
        setCommentsVisible(((NewsStory)contents.get(
                viewPager.getCurrentItem())).isCommentsAllowed());
        // The visible text changes here only for a positive count that belongs to the current
        // page.
        if (viewPager != null
                && contents != null
                && info.id != null &&
                commentsCount > 0 &&
                contents.get(viewPager.getCurrentItem()).getId()
                        .getValue().equals(info.id)) {
            this.commentsCount.setText(String.valueOf(commentsCount));
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Applies the closing transition after the default back handling.
        overridePendingTransition(R.anim.activity_close_enter, R.anim.activity_close_exit);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Only the endpoint and selection are kept; onCreate requests the stories again.
        outState.putSerializable(EXTRA_ENDPOINT, endpoint);
        outState.putSerializable(EXTRA_SELECTION, selection);
    }

    /**
     * Sets the section whose stories are shown.
     *
     * @param section {@link NavItem} to use.
     */
    public void setSection(NavItem section) {
        // The section must not be null, since its searchEndpoint is read at once.
        this.section = section;
        this.endpoint = section.searchEndpoint;
    }

    /**
     * Loads all stories in the given section.
     */
    private void loadStories(String sectionSlug) {
        // Retrofit on Android delivers these callbacks on the main thread, which the view updates
        // here rely on.
        Callback<TcogResponse> callback = new Callback<TcogResponse>() {
            @Override
            public void onResponse(Call<TcogResponse> call, Response<TcogResponse> response) {
                progressBar.setVisibility(View.GONE);
                if (response.isSuccessful()) {
                    List<Content> results = response.body().results;
                    // Filters the response list in place, keeping NewsStory items that are not
                    // Empty; after this, every item can be cast to NewsStory.
                    Iterator<Content> iterator = results.iterator();
                    while (iterator.hasNext()) {
                        Content next = iterator.next();
                        if (!(next instanceof NewsStory) || next instanceof Empty) {
                            iterator.remove();
                        }
                    }
                    // contents is set before refreshSubscriptionState and the adapter, because
                    // both read the stories.
                    contents = results;
                    refreshSubscriptionState();
                    pagerAdapter = new ArticlePagerAdapter(getSupportFragmentManager(), results, ArticlePagerActivity.this);
                    viewPager.setAdapter(pagerAdapter);
                    // Restores the page from the intent or saved state; ViewPager clamps an index
                    // beyond the list.
                    viewPager.setCurrentItem(selection);
                    if (results != null &&
                            results.size() > selection &&
                            ((NewsStory) results.get(selection)).isRollingCoverage() &&
                            (subscribed || ((NewsStory) results.get(selection)).getPaidStatus() == PaidStatus.NON_PREMIUM)) {
                        rollingCoverageBanner.setVisibility(View.VISIBLE);
                    }
                    // ViewPager reports onPageSelected only when the item changes, so the first
                    // page, which is already current, is tracked here.
                    if (selection == 0 && getStoryAt(0) != null) {
                        trackStoryView(getStoryAt(0));
                    }
                }
            }

            @Override
            public void onFailure(Call<TcogResponse> call, Throwable t) {
                // A failed load only hides the progress bar, and no pages are shown.
                progressBar.setVisibility(View.GONE);
            }
        };

        TcogApiClient.loadSection(
                getApplicationContext(),
                sectionSlug,
                getString(R.string.key_t_product),
                true,
                false,
                callback
        );
    }

    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // When a result arrives before any stories are loaded, the section is fetched first, so
        // that applyLoginResult has stories to build pages from.
        if (contents == null) {
            TcogApiClient.loadSection(
                    getApplicationContext(),
                    section.slug,
                    getString(R.string.key_t_product),
                    true,
                    false,
                    new Callback<TcogResponse>() {
                        @Override
                        public void onResponse(Call<TcogResponse> call,
                                               Response<TcogResponse> response) {
                            if (response.isSuccessful()) {
                                List<Content> results = response.body().results;
                                Iterator<Content> iterator = results.iterator();
                                while (iterator.hasNext()) {
                                    Content next = iterator.next();
                                    // Keeps the stories only, as the first load does.
                                    if (!(next instanceof NewsStory) || next instanceof Empty) {
                                        iterator.remove();
                                    }
                                }
                                contents = results;
                                // Applied only after a successful reload; on failure the result is
                                // not applied.
                                applyLoginResult(requestCode, resultCode);
                            }
                        }

                        @Override
                        public void onFailure(Call<TcogResponse> call, Throwable t) {
                            progressBar.setVisibility(View.GONE);
                        }
                    }
            );
        } else {
            applyLoginResult(requestCode, resultCode);
        }
    }

    private void applyLoginResult(int requestCode, int resultCode) {
        // Acts only on request code 1 with RESULT_OK; any other result changes nothing.
        if (requestCode == 1 &&
                resultCode == RESULT_OK) {
            // A new adapter makes every page rebuild, so roadblocks give way to full articles if
            // access now allows it.
            pagerAdapter =
                    new ArticlePagerAdapter(getSupportFragmentManager(), contents, ArticlePagerActivity.this);
            viewPager.setAdapter(pagerAdapter);

            viewPager.setCurrentItem(selection);
            // Runs after the adapter is set, reading the reader's new access and placing the
            // bottom bar for the selected story.
            refreshSubscriptionState();
            NewsStory story = getStoryAt(selection);
            // Page 0 gets no onPageSelected after this rebuild, so a premium first story opened to
            // a subscriber is tracked here.
            if (selection == 0 && subscribed && story != null && story.getPaidStatus() == PaidStatus.PREMIUM) {
                Analytics.getInstance().trackArticleView(
                        getApplicationContext(),
                        getApplicationContext().getString(R.string.analytics_brand_name),
                        getApplicationContext().getString(R.string.analytics_site_name),
                        getApplicationContext().getString(R.string.analytics_page_name_prefix),
                        AnalyticsHelper.fromNavItem(section),
                        AnalyticsHelper.fromNewsStory(story),
                        "story",
                        (Map<String, Object>) null);
            }
            if (story != null &&
                    story.isRollingCoverage() &&
                    (subscribed || story.getPaidStatus() == PaidStatus.NON_PREMIUM)) {
                rollingCoverageBanner.setVisibility(View.VISIBLE);
            }
            // Reports success to the caller, if this activity was opened for a result.
            setResult(RESULT_OK);
        }
    }

    private void setCommentsVisible(boolean visible) {
        // The layout and the count are hidden together, so neither is left showing alone.
        commentsLayout.setVisibility(visible ? View.VISIBLE : View.GONE);
        commentsCount.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Balances the registration in onCreate, so the bus stops delivering events to a destroyed
        // activity.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onEvent(SubscriptionState state) {
        // Acts only on a logged-in state and only once pages exist; the current item is kept
        // across the adapter swap, and subscribed is taken from isSubscriber alone.
        if (state.isLoggedIn()) {
            if (viewPager != null && pagerAdapter != null) {
                int currentItem = viewPager.getCurrentItem();
                pagerAdapter =
                        new ArticlePagerAdapter(getSupportFragmentManager(), contents, ArticlePagerActivity.this);
                viewPager.setAdapter(pagerAdapter);
                viewPager.setCurrentItem(currentItem);
                subscribed = state.isSubscriber();
            }
        }
    }

    /** Posted by a comments action that needs a signed-in reader. */
    @Subscribe
    public void onEvent(LoginRequest event) {
        openLogin();
    }

    public void openLogin() {
        // Login opens as a new task with should_finish set, through startActivity rather than for
        // a result.
        Intent intent = new Intent(this, LoginActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("should_finish", true);
        startActivity(intent);
    }

    @Override
    public void onToggled(boolean toggleState) {
        // True dismisses and drops the offline bar and restores comments if the selected story
        // allows them; false creates the bar if needed, shows it and hides comments.
        if (toggleState) {
            if (connectionSnackbar != null) {
                connectionSnackbar.setAnimated(!paused).dismiss();
                connectionSnackbar = null;
            }
            if (commentsLayout != null && commentsAllowed) {
                setCommentsVisible(true);
            }
        } else {
            // Created once and reused until connectivity returns, so its clicked state survives
            // repeated offline reports.
            if (connectionSnackbar == null) {
                connectionSnackbar = MessageBar.make(
                        findViewById(R.id.main_content),
                        R.string.dialog_msg_no_connection,
                        -1L)
                        .setAction(R.string.dialog_button_close,
                                ArticlePagerSnackbarClickListener.create(this));
            }
            // A bar the reader has closed stays closed while offline.
            if (!connectionSnackbar.isShowing() && !connectionSnackbar.wasClicked()) {
                connectionSnackbar.setAnimated(!paused).show();
            }
            if (commentsLayout != null) {
                setCommentsVisible(false);
            }
        }
        // Cleared after each report, so later shows and dismissals animate until the next pause.
        paused = false;
        connected = toggleState;
    }

    void dismissSnackbar(View view) {
        // Handler for the bar's close action; it only turns animation back on for the bar.
        connectionSnackbar.enableAnimation();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Bars shown or dismissed while paused skip animation.
        paused = true;
    }

    /**
     * Supplies one fragment per story; premium stories show a roadblock unless the user has full access.
     */
    public class ArticlePagerAdapter extends FragmentStatePagerAdapter {

        /**
         * The same list object that the activity passes in as its stories, so getItem sees the
         * filtered stories.
         */
        private List<Content> stories;

        /**
         * Both listeners are the activity itself and are handed to each ArticleFragment.
         */
        private UpdatedTimeListener updatedTimeListener;

        private CommentsRow.CommentsCountListener commentsCountListener;

        public ArticlePagerAdapter(FragmentManager fragmentManager, List<Content> stories, ArticlePagerActivity activity) {
            super(fragmentManager);
            this.stories = stories;
            this.updatedTimeListener = activity;
            commentsCountListener = activity;
        }

        @Override
        public Fragment getItem(int position) {
            String defaultTitle = null;
            // A new fragment is built on each call, and null is returned when no story is
            // available.
            Fragment fragment = null;
            NewsStory story;
            if (stories != null) {
                story = (NewsStory) stories.get(position);
            } else {
                story = null;
            }
            if (story != null) {
                // Premium stories get a roadblock unless the reader is both a subscriber and a
                // lite subscriber; non-premium stories get the full article.
                if (story.getPaidStatus() == PaidStatus.PREMIUM
                        && (!subscriptionManager.isSubscriber() || !subscriptionManager.isLiteSubscriber())) {
                    String title = story.getTitle();
                    // An empty string means no video image was chosen, and it makes the roadblock
                    // fall back to the story's primary image.
                    String imageUrl = "";
                    if (story.primaryVideo != null && story.primaryVideo.getImages() != null) {
                        ArrayList<Image> images = (ArrayList<Image>) story.primaryVideo.getImages();
                        if (images != null && images.size() > 0) {
                            // Prefer the video's hero image, falling back to its first image
                            for (Image image : images) {
                                // Each hero image overwrites the choice, so the last hero image in
                                // the list wins and other images are skipped.
                                imageUrl = image.getImageType() == ImageType.HERO ? image.getLink() : imageUrl;
                            }
                            // Reached only when a chosen hero image had a null link.
                            if (imageUrl == null) {
                                imageUrl = images.get(0).getLink();
                            }
                        }
                    }
                    // Example: a video with no hero image leaves imageUrl empty, so a story with a
                    // primary image uses that image's link; without a primary image, the empty
                    // string is passed.
                    fragment = RoadblockFragment.newInstance(title,
                            "".equals(imageUrl) && story.primaryImage != null ? story.primaryImage.getLink() : imageUrl);
                } else {
                    AppConfig appConfig = (AppConfig) ServiceLocator.getInstance(getApplicationContext())
                            .getService(AppConfig.class);
                    HeroComponentGroup articleStyle = AppUtils.buildArticleStyle(getApplicationContext(), section.styleName);
                    // Lite subscribers get no banner ad unit.
                    String bannerAdUnitId = !UserSession.getInstance(getApplicationContext()).isLiteSubscriber()
                            ? getApplicationContext().getString(R.string.banner_ad_unit_id)
                            : null;
                    String secondaryAdUnitId = appConfig != null && appConfig.getSecondaryAdConfig() != null
                            && appConfig.getSecondaryAdConfig().enabled
                            ? appConfig.getSecondaryAdConfig().adUnitId : null;
                    // The subscriber-only flag mirrors the story's premium status; the section
                    // title falls back to null when there is no section.
                    fragment = new ArticleFragment.Builder().setNewsStory(story)
                            .setApiKey(getString(R.string.content_api_key)).setArticleTheme(articleStyle)
                            .setSubscriberOnly(story.getPaidStatus() == PaidStatus.PREMIUM)
                            .setSectionName(section != null ? section.title : defaultTitle)
                            .setAdUnitId(bannerAdUnitId)
                            .setComponentListener(updatedTimeListener).setCommentsListener(commentsCountListener)
                            .setSectionSlug(section.slug).setTabletLayout(BaseApplication.isTablet())
                            .setUseOoyala(appConfig != null && appConfig.isFeatureEnabled())
                            .setLivefyreToken(subscriptionManager.getLivefyreToken(ArticlePagerActivity.this)).build();
                }
            }
            return fragment;
        }

        @Override
        public int getCount() {
            // Zero pages while no list is set.
            return stories != null ? stories.size() : 0;
        }
    }
}
