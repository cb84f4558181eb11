/*
 * Shows one news article as a vertical list of rows in a RecyclerView. Settings come from a Bundle
 * that Builder.build fills and onCreate reads back, preferring saved state when it exists.
 * onCreateView either renders a NewsStory handed in through the Builder or fetches one with
 * TcogApiClient. buildComponents then turns the story into ComponentRow objects in the section
 * order of a RowTypeProvider, and renderStory hands those rows to a ComponentAdapter. For rolling
 * coverage, the row count after the body is stored in commentsStartIndex and featured comments are
 * requested; FeaturedCommentsCallback inserts them and then calls loadLiveComments, so both share
 * commentsStartIndex, commentsEndIndex and the adapter with this class. Between onResume and
 * onPause a connectivity receiver forwards network changes to rows that implement
 * VisibilityListener.
 */
package com.sylavel.api.article.fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.sylavel.android_analytics.event.ArticleInfo;
import com.sylavel.api.article.R;
import com.sylavel.api.article.comments.LivefyreConfig;
import com.sylavel.api.article.component.ArticleEmbeds;
import com.sylavel.api.article.component.ComponentRow;
import com.sylavel.api.article.component.ComponentRow.SectionType;
import com.sylavel.api.article.component.DefaultSectionList;
import com.sylavel.api.article.component.HeroComponentGroup;
import com.sylavel.api.article.component.RollingCovRow;
import com.sylavel.api.article.component.RowTypeProvider;
import com.sylavel.api.article.component.TextRow;
import com.sylavel.api.article.component.TimePostedRow;
import com.sylavel.api.article.component.TitleRow;
import com.sylavel.api.article.component.UpdatedTimeListener;
import com.sylavel.api.article.component.VideoRow;
import com.sylavel.api.article.component.VisibilityListener;
import com.sylavel.api.article.component.WebCard;
import com.sylavel.api.article.component.YoutubeCard;
import com.sylavel.api.article.component.AdvertisementRow;
import com.sylavel.api.article.component.BylineRow;
import com.sylavel.api.article.component.CommentsRow;
import com.sylavel.api.article.component.EmptyRow;
import com.sylavel.api.article.component.HeroTitleComponent;
import com.sylavel.api.article.component.ImageRowComponent;
import com.sylavel.api.article.component.LogoBylineComponent;
import com.sylavel.api.article.component.NativeTwitterComponent;
import com.sylavel.api.article.component.QuoteComponent;
import com.sylavel.api.article.component.KeyEventsHeaderComponent;
import com.sylavel.api.article.util.DateFormatter;
import com.sylavel.api.article.util.TextFormatter;
import com.sylavel.api.content.model.Content;
import com.sylavel.api.content.model.ContentType;
import com.sylavel.api.content.model.HTMLText;
import com.sylavel.api.content.model.IFrame;
import com.sylavel.api.content.model.Image;
import com.sylavel.api.content.model.NewsStory;
import com.sylavel.api.content.model.PaidStatus;
import com.sylavel.api.content.model.Promo;
import com.sylavel.api.content.model.Video;
import com.sylavel.api.content.service.ContentService;
import com.sylavel.api.content.service.tcog.TcogApiClient;
import com.sylavel.api.content.network.ConnectivityChecker;
import com.sylavel.livefyre.comments.listeners.CommentCallback;
import com.sylavel.livefyre.comments.listeners.CommentFilter;
import com.sylavel.livefyre.comments.services.CommentPager;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;


/**
 * The host activity must implement ArticleActionListener, which onAttach enforces. onStreamChanged
 * from CommentFilter has an empty body, so stream filter changes have no effect on this fragment.
 */
public class ArticleFragment extends Fragment implements CommentFilter {

    /**
     * Bundle keys shared by Builder.build, onCreate and onSaveInstanceState. Saved state is
     * written under the same keys as the arguments, so onCreate can read whichever bundle it gets
     * without telling them apart.
     */
    private static final String PRE_ROLL_AD_URL = "preroll_ad_url";
    private static final String PURE_VIDEO = "use_ooyala";
    private static final String TESTING_MODE = "testing_mode";

    private static final String ARG_THEME = "article_theme";
    private static final String ARG_STORY = "newsstory";
    private static final String ARG_ARTICLE = "Article_ID";
    private static final String ARG_SEARCH_ENDPOINT = "SEARCH_ENDPOINT";
    private static final String ARG_API_KEY = "API_KEY";
    private static final String ARG_AD_UNIT_ID = "ad_unit_id";
    private static final String ARG_ARTICLE_ORDERER = "article_orderer";
    private static final String ARG_PRODUCT_KEY = "product_key";
    private static final String ARG_SECTION_NAME = "section_name";
    private static final String ARG_SECTION_SLUG = "section_slug";
    private static final String ARG_TABLET_LAYOUT = "tablet_layout";
    private static final String ARG_SUBSCRIBER_ONLY = "subscriber_only";
    private static final String ARG_LIVEFYRE_TOKEN = "livefyre_token";

        /*-------------------------------------- VIEWS ------------------------------------------*/

    public View.OnClickListener clickListener;
    private RecyclerView recyclerView;
    private ProgressBar progressBar;

    /*-------------------------------------- DATA -------------------------------------------*/
    private String apiKey;
    private String searchEndpoint;
    private String articleId;
    /**
     * True only when onCreate finds an ad unit id. Inline ads in buildComponents also need a
     * network connection at build time.
     */
    private boolean adsEnabled = false;
    private String adUnitId;
    private ContentService contentService;
    /**
     * Supplies the order of sections. When it is null, buildComponents falls back to
     * DefaultSectionList.
     */
    private RowTypeProvider articleOrderer;
    private NewsStory newsStory;
    private ArticleActionListener callback;
    /**
     * Created on first use by loadEvents or loadLiveComments, then reused for both requests.
     */
    private CommentPager commentsService;

    private String youtubeTemplate = "<style>.youtube-iframe {display: block;height: 0;overflow: hidden;padding: 0;padding-bottom: 56.25%;position: relative;margin-bottom: 20px;}.youtube-iframe iframe {border: 0;bottom: 0;height: 100%;left: 0;position: absolute;top: 0;width: 100%;}</style><div class=\"youtube-iframe\"><iframe src=\"YOUTUBE_URL\" frameborder=\"0\" allowfullscreen=\"\"></iframe></div>";
    /**
     * Supplies the style of every row. buildComponents calls it without a null check, so a theme
     * must be set through the Builder.
     */
    private HeroComponentGroup theme;
    public int index = 0;

    private BroadcastReceiver connectivityReceiver;
    /**
     * Package-private so FeaturedCommentsCallback can insert rows into it. It stays null until
     * renderStory runs, and loadLiveComments checks for that.
     */
    ComponentAdapter adapter;
    /**
     * Set when an iframe document is built for a body row or when loadLiveComments starts.
     * renderStory reads it after buildComponents returns, so an iframe in the current story
     * already counts.
     */
    private boolean liveContentLoaded;
    private boolean subscriberOnly;
    private String productKey;
    private String prerollAdUrl;
    private String sectionSlug;
    private String sectionName;
    private boolean tabletLayout;
    public boolean commentsAllowed = false;
    /**
     * Set in onAttach only if the activity implements BooleanCallback. It is told onToggled(false)
     * when a fetched story does not allow comments.
     */
    private BooleanCallback commentsListener;
    private boolean useOoyala;
    /**
     * The Builder default is -1. The value is passed to the hero and video rows as their start
     * position.
     */
    private int testingMode;
    /**
     * The hero row from the last build. The scroll listener calls updateParallax on it while the
     * list moves.
     */
    private HeroTitleComponent heroComponent;
    private String livefyreToken;
    /**
     * Rows from the last buildComponents call. onPause and onConnectivityChanged walk this list.
     */
    private List<ComponentRow> components;
    /**
     * Adapter position where key events are inserted; set to the row count right after the body
     * paragraphs. FeaturedCommentsCallback advances it past the key events header.
     */
    int commentsStartIndex;
    /**
     * Adapter position just after the last key event. Zero means no key events were inserted, and
     * loadLiveComments then falls back to commentsStartIndex.
     */
    int commentsEndIndex;

    /**
     * An activity that implements this receives the story only when it was fetched over the
     * network by loadArticle, not when it was passed to the Builder.
     */
    public interface OnStoryLoadedListener {
        void onArticleLoaded(NewsStory story);
    }

    /**
     * This class will build the ArticleFragment with the correct parameters.
     */
    public static class Builder
    {
        private HeroComponentGroup theme;
        private String articleId;
        private String searchEndpoint;
        private String apiKey;
        private String adUnitId;
        private RowTypeProvider articleOrderer;
        private NewsStory newsStory;
        private String bodyFilter = "body,full";
        /**
         * Becomes true only for a non-null id. build writes the ad unit key only in that case, so
         * onCreate turns ads on only when an id was given.
         */
        private boolean hasAdUnit = false;
        private UpdatedTimeListener componentListener;
        private CommentsRow.CommentsCountListener commentsListener;
        private String prerollAdUrl;
        private String productKey;
        private boolean useOoyala = false;
        private OnStoryLoadedListener storyListener;
        private boolean subscriberOnly;
        private String sectionName;
        private String sectionSlug;
        private boolean tabletLayout;
        /**
         * -1 is kept when setTestingMode is never called, and build always writes this value.
         */
        private int testingMode = -1;
        private String livefyreToken;


        public ArticleFragment.Builder setUseOoyala(boolean useOoyala)
        {
            this.useOoyala = useOoyala;
            return this;
        }

        public ArticleFragment.Builder setTestingMode(int testingMode)
        {
            this.testingMode = testingMode;
            return this;
        }

        public ArticleFragment.Builder setArticleId(String articleId)
        {
            this.articleId = articleId;
            return this;
        }

        public ArticleFragment.Builder setApiKey(String apiKey)
        {
            this.apiKey = apiKey;
            return this;
        }

        public ArticleFragment.Builder setNewsStory(NewsStory newsStory) {
            this.newsStory = newsStory;
            return this;
        }


        public ArticleFragment.Builder setArticleTheme(HeroComponentGroup theme) {
            this.theme = theme;
            return this;
        }

        public ArticleFragment.Builder setSubscriberOnly(boolean subscriberOnly) {
            this.subscriberOnly = subscriberOnly;
            return this;
        }

        public ArticleFragment.Builder setSectionName(String sectionName) {
            this.sectionName = sectionName;
            return this;
        }

        /**
         * A null argument is ignored, so an id set by an earlier call is kept.
         */
        public ArticleFragment.Builder setAdUnitId(String adUnitId) {
            if (adUnitId != null) {
                this.adUnitId = adUnitId;
                this.hasAdUnit = true;
            }
            return this;
        }

        public ArticleFragment.Builder setPrerollAdUrl(String url) {
            this.prerollAdUrl = url;
            return this;
        }

        /**
         * Throws IllegalArgumentException unless the listener is an Activity. setCommentsListener
         * and setStoryListener apply the same check.
         */
        public ArticleFragment.Builder setComponentListener(UpdatedTimeListener listener) {
            if (listener instanceof Activity) {
                componentListener = listener;
            } else {
                throw new IllegalArgumentException("This listener should be the host activity");
            }
            return this;
        }

        public ArticleFragment.Builder setProductKey(String productKey) {
            this.productKey = productKey;
            return this;
        }

        public ArticleFragment.Builder setCommentsListener(CommentsRow.CommentsCountListener listener) {
            if (listener instanceof Activity) {
                commentsListener = listener;
            } else {
                throw new IllegalArgumentException("This listener should be the host activity");
            }
            return this;
        }

        public ArticleFragment.Builder setSectionSlug(String sectionSlug) {
            this.sectionSlug = sectionSlug;
            return this;
        }

        public ArticleFragment.Builder setTabletLayout(boolean tabletLayout) {
            this.tabletLayout = tabletLayout;
            return this;
        }

        public ArticleFragment.Builder setStoryListener(OnStoryLoadedListener listener) {
            if (listener instanceof Activity) {
                this.storyListener = listener;
            } else {
                throw new IllegalArgumentException("This listener should be the host activity");
            }
            return this;
        }

        public ArticleFragment.Builder setLivefyreToken(String livefyreToken) {
            this.livefyreToken = livefyreToken;
            return this;
        }
        /**
         * Every value goes into the arguments Bundle rather than a field, so the system can
         * recreate the fragment from its arguments. The theme, story and orderer must therefore be
         * Serializable.
         */
        public ArticleFragment build() {
            ArticleFragment fragment = new ArticleFragment();
            Bundle args = new Bundle();
            args.putString(ARG_ARTICLE, articleId);
            args.putString(ARG_SEARCH_ENDPOINT, searchEndpoint);
            args.putString(ARG_API_KEY, apiKey);
            if (hasAdUnit)
            {
                args.putString(ARG_AD_UNIT_ID, adUnitId);
            }
            args.putSerializable(ARG_ARTICLE_ORDERER, articleOrderer);
            args.putSerializable(ARG_STORY, newsStory);
            args.putSerializable(ARG_THEME, theme);
            args.putBoolean(PURE_VIDEO, useOoyala);
            args.putBoolean(ARG_SUBSCRIBER_ONLY, subscriberOnly);
            args.putString(ARG_PRODUCT_KEY, productKey);
            args.putString(ARG_SECTION_NAME, sectionName);
            args.putString(ARG_SECTION_SLUG, sectionSlug);
            args.putString(PRE_ROLL_AD_URL, prerollAdUrl);
            args.putBoolean(ARG_TABLET_LAYOUT, tabletLayout);
            args.putInt(TESTING_MODE, testingMode);
            args.putString(ARG_LIVEFYRE_TOKEN, livefyreToken);
            fragment.setArguments(args);
            return fragment;
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Saved state wins over the arguments. Both use the same keys, so the reads below work on
        // either bundle.
        Bundle args = savedInstanceState;

        if (args == null) {
            args = getArguments();
        }

        theme = (HeroComponentGroup) args.getSerializable(ARG_THEME);
        contentService = ContentService.Holder.create(getContext());

        newsStory = (NewsStory) args.getSerializable(ARG_STORY);
        // A story handed in decides the article id, and ARG_ARTICLE is then ignored.
        if (newsStory != null)
        {
            articleId = newsStory.getId().getValue();
        }
        else
        {
            articleId = args.getString(ARG_ARTICLE);
        }
        // onSaveInstanceState writes the ad unit id even when it is null, so after a restore a
        // null id keeps ads turned off.
        if(args.getString(ARG_AD_UNIT_ID) != null)
        {
            adUnitId = args.getString(ARG_AD_UNIT_ID);
            adsEnabled = true;
        }
        searchEndpoint = args.getString(ARG_SEARCH_ENDPOINT);
        apiKey = args.getString(ARG_API_KEY);
        articleOrderer = (RowTypeProvider) args.getSerializable(ARG_ARTICLE_ORDERER);

        prerollAdUrl = args.getString(PRE_ROLL_AD_URL);
        productKey = args.getString(ARG_PRODUCT_KEY);
        useOoyala = args.getBoolean(PURE_VIDEO, false);
        subscriberOnly = args.getBoolean(ARG_SUBSCRIBER_ONLY, false);
        sectionSlug = args.getString(ARG_SECTION_SLUG);
        sectionName = args.getString(ARG_SECTION_NAME);
        tabletLayout = args.getBoolean(ARG_TABLET_LAYOUT, false);
        // getInt falls back to 0 if the key is missing, but both build and onSaveInstanceState
        // always write it.
        testingMode = args.getInt(TESTING_MODE);
        livefyreToken = args.getString(ARG_LIVEFYRE_TOKEN);
    }

    /**
     * Mirrors the keys that onCreate reads, so a recreated fragment restores its settings without
     * the original arguments. adsEnabled is not stored; onCreate works it out again from the ad
     * unit id.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putSerializable(ARG_THEME, theme);
        outState.putSerializable(ARG_STORY, newsStory);
        outState.putString(ARG_ARTICLE, articleId);
        outState.putString(ARG_AD_UNIT_ID, adUnitId);
        outState.putString(ARG_SEARCH_ENDPOINT, searchEndpoint);
        outState.putString(ARG_API_KEY, apiKey);
        outState.putSerializable(ARG_ARTICLE_ORDERER, articleOrderer);

        outState.putString(PRE_ROLL_AD_URL, prerollAdUrl);
        outState.putString(ARG_PRODUCT_KEY, productKey);
        outState.putBoolean(PURE_VIDEO, useOoyala);
        outState.putBoolean(ARG_SUBSCRIBER_ONLY, subscriberOnly);
        outState.putString(ARG_SECTION_SLUG, sectionSlug);
        outState.putString(ARG_SECTION_NAME, sectionName);
        outState.putBoolean(ARG_TABLET_LAYOUT, tabletLayout);
        outState.putInt(TESTING_MODE, testingMode);
        outState.putString(ARG_LIVEFYRE_TOKEN, livefyreToken);

    }

    /**
     * The cast fails unless the host implements ArticleActionListener, and the rethrown exception
     * names the activity. BooleanCallback is optional.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            callback = (ArticleActionListener) activity;

            if (activity instanceof BooleanCallback) {
                commentsListener = (BooleanCallback) activity;
            }
        } catch (ClassCastException exception) {
            throw new ClassCastException(activity.toString() + " must implement ArticleActionListener");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_article, null);

        progressBar = (ProgressBar) view.findViewById(R.id.progressBar);
        recyclerView = (RecyclerView) view.findViewById(R.id.articleRecyclerView);

        // Centres a fixed-width column on tablets. For example, with a 1600 px screen and a 1000
        // px articleWidth, each side gets (1600 - 1000) / 2 = 300 px of padding; a narrower screen
        // gets 0. Turning off clip-to-padding lets rows scroll through the padded margins.
        if (tabletLayout) {
            DisplayMetrics displaymetrics = new DisplayMetrics();
            getActivity().getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);

            int width = displaymetrics.widthPixels;

            int articleWidth = (int) getResources().getDimension(R.dimen.articleWidth);
            int sideMargin = width - articleWidth > 0 ? (width - articleWidth) / 2 : 0;

            recyclerView.setPadding(sideMargin, 0, sideMargin, 0);
            recyclerView.setClipToPadding(false);
        }


        // A story handed in renders at once. Otherwise the progress bar stays visible until the
        // fetched story reaches renderStory, which hides it.
        if (newsStory != null)
        {
            renderStory(newsStory);
        }
        else
        {
            loadArticle();
        }

        return view;
    }

    private void loadArticle()
    {

        TcogApiClient.loadArticle(getActivity().getApplicationContext(), productKey, articleId, new Callback<NewsStory>()
        {
            @Override
            public void onResponse(Call<NewsStory> call, Response<NewsStory> response) {
                // Only a successful response gets here; an error status reaches onFailure.
                NewsStory story = response.body();

                // The host is notified before the isAdded check, so it hears about the story even
                // if the fragment has already left.
                if (getActivity() instanceof OnStoryLoadedListener) {
                    ((OnStoryLoadedListener) getActivity()).onArticleLoaded(story);
                }

                // The response can arrive after the fragment is detached. renderStory touches
                // views and the context, so it runs only while the fragment is attached.
                if (isAdded()) {
                    renderStory(story);
                }

                // Updated whether or not the fragment is attached. The BooleanCallback host is
                // told only when comments are not allowed.
                commentsAllowed = story.isCommentsAllowed();
                if (commentsListener != null && !commentsAllowed) {
                    commentsListener.onToggled(false);
                }
            }

            @Override
            public void onFailure(Call<NewsStory> call, Throwable t) {
                // getContext returns null once the fragment is detached, so the toast is shown
                // only while it is attached.
                if (isAdded()) {
                    Toast.makeText(getContext(), "An unexpected error occurred.", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Builds the rows, wraps them in a new adapter, picks a layout manager based on how live the
     * content is, and attaches the adapter.
     */
    private void renderStory(NewsStory newsStory) {
        progressBar.setVisibility(View.GONE);
        List<ComponentRow> rows = this.buildComponents(newsStory);
        adapter = new ComponentAdapter(rows);

        // Each advertisement row gets the adapter as its callback before the adapter is set on the
        // list.
        for(ComponentRow component: rows) {
            if (component instanceof AdvertisementRow)
            {
                AdvertisementRow row = (AdvertisementRow) component;
                row.setFragmentCallback(adapter);
            }
        }

        int prefetchItemsCount = 5000;

        // Live or rolling content uses a prefetch count of 5000 and a larger view cache: 100 for
        // rolling coverage, otherwise one slot per row (for example, 40 rows give a cache of 40).
        // Other articles use a prefetch count of 500 and the default cache.
        if (liveContentLoaded || newsStory.isRollingCoverage()) {
            RecyclerView.LayoutManager layoutManager = new PreFetchLinearLayoutManager(getContext(), prefetchItemsCount);
            recyclerView.setLayoutManager(layoutManager);
            int viewCacheSize = newsStory.isRollingCoverage()
                    ? 100
                    : rows.size();
            recyclerView.setItemViewCacheSize(viewCacheSize);
        }
        else
        {
            prefetchItemsCount = 500;
            RecyclerView.LayoutManager layoutManager = new PreFetchLinearLayoutManager(getContext(), prefetchItemsCount);
            recyclerView.setLayoutManager(layoutManager);
        }

        recyclerView.setAdapter(adapter);

        // Updates the hero parallax on every scroll event. Rebuilding the story adds another
        // listener to the same list.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                if (heroComponent != null) {
                    heroComponent.updateParallax();
                }
            }
        });
    }

    /**
     * Builds rows in the provider's section order. Body paragraphs resolve their media through the
     * story's related items, and gallery indices come from the order in which images are found,
     * starting with the hero.
     */
    private List<ComponentRow> buildComponents(NewsStory newsStory) {
        List<ComponentRow> rows = new ArrayList<>();

        List<Image> galleryImages = new ArrayList<>();

        // The raw body is checked for null below. With no body, relatedContent stays null, and
        // findRelatedVideo then prefers the primary video.
        String body = TextFormatter.indentParagraphs(newsStory.getBody(), true);
        Map<String, Content> relatedContent = null;
        int advertisementInterval = 0;
        int inLineAdsSame = 0;
        if (newsStory.getBody() != null) {
            // Runs before the tags are stripped, because it needs the capiid attributes. Its edits
            // to the body stay inside that method; only the id map comes back.
            relatedContent = mapRelatedContent(newsStory, body);
            body = body.replace("\t", "");
            // The lazy div pattern removes each div pair separately. The greedy script pattern on
            // the next line removes everything from the first opening script tag to the last
            // closing one on the same line, since the dot does not match newlines.
            body = body.replaceAll("\\<div.*?\\>.*?\\<\\/div\\>", ""); // Strip explicit div tags out of the body
            body = body.replaceAll("\\<script.*\\>.*\\</script\\>", "");
            body = body.replaceAll("<p></p>", "");
            // Closing paragraph tags become newlines after empty paragraphs are removed, so an
            // empty paragraph does not add a blank line.
            body = body.replaceAll("</p>", "\n");
            body = body.replaceAll("<p>", "");
        }

        // Uses DefaultSectionList when no orderer was set.
        RowTypeProvider rowTypeProvider = articleOrderer != null ? articleOrderer : new DefaultSectionList();

        for (SectionType type : rowTypeProvider.getRowTypes()) {
            switch (type) {
                case HERO:
                    // Passes the ids already embedded in the body, so the hero video is not one
                    // that also appears inline.
                    Content heroContent = findHeroContent(newsStory, relatedContent != null ? relatedContent.keySet() : null);
                    if (heroContent != null && heroContent instanceof Image) {
                        // An image hero becomes gallery entry 0, so body images are numbered from
                        // 1.
                        galleryImages.add((Image) heroContent);
                    }

                    heroComponent = new HeroTitleComponent(getContext(), newsStory.getTitle(), sectionName, sectionSlug, heroContent, theme.getTripleStyle(), prerollAdUrl, callback);
                    heroComponent.setPosition(testingMode);
                    heroComponent.setAutoPlay(useOoyala);
                    rows.add(heroComponent);
                    break;


                case LOGO_BYLINE_TIME_POSTED:
                    // A null byline gives the original source alone; otherwise the result is
                    // "byline, source". For example, "Staff" and "Wire" give "Staff, Wire".
                    String byline = newsStory.getByline() == null ? newsStory.getOriginalSource() : newsStory.getByline() + ", " + newsStory.getOriginalSource();
                    LogoBylineComponent component = new LogoBylineComponent(
                            getContext(),
                            byline,
                            DateFormatter.formatArticleDate(newsStory.getDateUpdated()),
                            theme.getLogoBylineStyle(),
                            subscriberOnly);
                    rows.add(component);
                    break;

                case TIME_POSTED:
                    String timestamp = DateFormatter.timeAgoOptions(newsStory.getDateUpdated(), false);
                    rows.add(new TimePostedRow(getContext(), timestamp, theme.getBylineStyle()));
                    break;

                case STANDFIRST:
                    String description = newsStory.getDescription();
                    if (description != null) {
                        // Inner newlines are removed and exactly one is appended. For example,
                        // "One\nTwo" becomes "OneTwo\n".
                        description = description.replaceAll("\n", "") + "\n";
                        rows.add(new TextRow(getContext(), description, theme.getStandfirstStyle(), SectionType.STANDFIRST));
                    }
                    break;

                case BYLINE:
                    // Both a null byline and an empty byline skip the row.
                    if (newsStory.getByline() != null && !newsStory.getByline().equals("")) {
                        rows.add(new BylineRow(getContext(), newsStory.getByline(), theme.getBylineStyle()));
                    }
                    break;

                case TITLE:
                    rows.add(new TitleRow(getContext(), newsStory.getSubTitle(), theme.getTitleStyle()));
                    break;

                case DESCRIPTION:

                    // Paragraph entries carry only an id for media. The real video, iframe, image
                    // or promo objects are looked up by that id in the related list below.
                    List<Content> contentList = newsStory.getParagraphs();
                    if (contentList == null) {
                        break;
                    }

                    // When two related items share an id, the later one replaces the earlier one.
                    // Media whose id is not in this map produce no row.
                    Map<String, Content> map = new HashMap<>();
                    if (newsStory.getRelated() != null) {
                        for (Content content : newsStory.getRelated()) {
                            map.put(content.getId().getValue(), content);
                        }
                    }
                    for (Content content : contentList) {
                        if (content instanceof HTMLText) {
                            List<String> textList = TextFormatter.extractBlockquotes(((HTMLText) content).getHtml());
                            // The first extracted piece becomes the text row and any remaining
                            // pieces become quote rows. This expects extractBlockquotes to return
                            // at least one element.
                            rows.add(new TextRow(getContext(), textList.remove(0), theme.getBodyStyle(), SectionType.DESCRIPTION));
                            for (String text : textList) {
                                rows.add(new QuoteComponent(getContext(), text, null));
                            }
                        } else if (content instanceof Video) {
                            Video video = (Video) map.get(content.getId().getValue());
                            if (video != null) {
                                VideoRow videoRow = new VideoRow(getContext(), video, sectionSlug, theme.getVideoStyle(), prerollAdUrl, callback);
                                videoRow.setStartPosition(testingMode);
                                videoRow.setAutoPlay(useOoyala);
                                rows.add(videoRow);
                            }
                        }
                        else if (content instanceof IFrame && ConnectivityChecker.isConnected(getContext())) {

                            IFrame iframe = (IFrame) map.get(content.getId().getValue());

                            if (iframe == null) {
                                continue;
                            }

                            // Decide if to use height param or not
                            boolean useHeightParam = false;
                            // The height parameter is used only for non-YouTube iframes that have
                            // a URL.
                            if (iframe != null && iframe.getIframeUrl() != null
                                    && !"youtube".equalsIgnoreCase(iframe.getIframeType())) {
                                useHeightParam = true;
                            }

                            String iframeDoc = null;
                            // An iframe typed as YouTube becomes a YouTube card built from the
                            // extracted video id. If no id can be extracted, no row is added and
                            // liveContentLoaded is not set.
                            if ("youtube".equalsIgnoreCase(iframe.getIframeType())) {
                                String videoId = ArticleEmbeds.extractVideoId(iframe.getIframeUrl());
                                if (videoId != null) {
                                    rows.add(new YoutubeCard(getContext(), videoId, null));
                                }
                            }

                            else {
                                // Let's handle the case of a true iFrame of some sort
                                if (iframe != null) {
                                    iframeDoc = ArticleEmbeds.buildIframeDocument(iframe);
                                }
                                if (iframeDoc != null) {
                                    // Tweet markup becomes a native tweet row. Markup that
                                    // mentions youtube.com becomes a YouTube card: a document that
                                    // starts with "http" is treated as a URL, otherwise its src
                                    // attribute is extracted first. Anything else becomes a web
                                    // card, with autoplay turned off for vine.co content.
                                    if (iframeDoc.contains(ArticleEmbeds.TWITTER_TWEET_CLASS) || iframeDoc.contains(ArticleEmbeds.TWITTER_VIDEO_CLASS)) {
                                        long tweetId = ArticleEmbeds.parseTweetId(iframeDoc);
                                        rows.add(new NativeTwitterComponent(getContext(), tweetId, null));
                                    }
                                    else if (iframeDoc.contains("youtube.com")) {
                                        String url = iframeDoc.startsWith("http") ? ArticleEmbeds.extractVideoId(iframeDoc) : ArticleEmbeds.extractVideoId(ArticleEmbeds.extractSrc(iframeDoc));
                                        rows.add(new YoutubeCard(getContext(), url, null));
                                    }
                                    else {
                                        if (iframeDoc.contains("vine.co")) {
                                            iframeDoc = ArticleEmbeds.disableAutoplay(iframeDoc);
                                        }
                                        rows.add(new WebCard(getContext(), iframeDoc, useHeightParam, null, String.valueOf(iframe.getId()), callback));
                                    }

                                    // Any iframe document that gets built, whatever kind of row it
                                    // becomes, switches renderStory to the large prefetch
                                    // settings.
                                    liveContentLoaded = true;
                                }
                            }
                        }
                        else if (content instanceof Image) {
                            Image image = (Image) map.get(content.getId().getValue());
                            if (image != null) {
                                // The gallery index is the number of images collected so far. For
                                // example, after an image hero the first body image gets index 1,
                                // the next gets 2.
                                rows.add(new ImageRowComponent(getContext(), galleryImages.size(), image, theme.getCaptionStyle(), callback));
                                galleryImages.add(image);
                            }
                        }
                        else if (content instanceof Promo) {
                            // Promos are looked up but produce no row.
                            Promo promo = (Promo) map.get(content.getId().getValue());
                            if (promo != null)  {
                                // Promo content is not rendered
                            }
                        }

                        // Counts every paragraph entry, including skipped media and promos.
                        advertisementInterval += 1;

                        // Insert an inline ad after every 8 paragraphs, at most two
                        if (ConnectivityChecker.isConnected(getContext()) && adsEnabled) {
                            // For example, in a 20-entry body with a connection and ads turned on,
                            // ads follow entries 8 and 16. No third ad is added even for longer
                            // bodies, because the limit is two.
                            if (advertisementInterval == 8 && inLineAdsSame < 2) {
                                rows.add(new AdvertisementRow(getContext(), SectionType.ADVERTISEMENT, adUnitId));
                                inLineAdsSame += 1;
                                advertisementInterval = 0;
                            }
                        }
                    }

                    if (newsStory.isRollingCoverage()) {
                        // Records the position right after the body, where
                        // FeaturedCommentsCallback inserts key events once they arrive
                        // asynchronously.
                        commentsStartIndex = rows.size();
                        // Starts an asynchronous request. Its callback relies on the adapter that
                        // renderStory creates after this method returns.
                        try {
                            loadEvents();
                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                        }
                    }
                    break;



                case BULLET_LIST:
                    // Skipped when the list is null or empty.
                    if (newsStory.getBulletList() != null && newsStory.getBulletList().size() > 0) {

                        String bulletHtml = buildBulletList(newsStory.getBulletList());
                        rows.add(new TextRow(getContext(), bulletHtml, theme.getBodyStyle(), SectionType.BULLET_LIST));
                    }
                    break;


                case COMMENTS_BUTTON:
                    // Null byline and source become empty strings in the analytics info. The
                    // premium flag is true only for PaidStatus.PREMIUM.
                    if (newsStory.isCommentsAllowed()) {
                        final ArticleInfo articleAnalytics = new ArticleInfo(newsStory.getTitle(),
                                newsStory.getId().getValue(),
                                newsStory.getByline() == null ? "" : newsStory.getByline(),
                                newsStory.getOriginalSource() == null ? "" : newsStory.getOriginalSource(),
                                newsStory.getDateLive(), newsStory.getPaidStatus() == PaidStatus.PREMIUM);

                        // The comments count listener is the activity only if it implements that
                        // interface; otherwise it is null.
                        CommentsRow articleCommentsRow = new CommentsRow(getActivity(), articleAnalytics, theme.getCommentsStyle(), livefyreToken,
                                getActivity() instanceof CommentsRow.CommentsCountListener ? (CommentsRow.CommentsCountListener) getActivity() : null);
                        articleCommentsRow.setRotationEnabled(tabletLayout);
                        rows.add(articleCommentsRow);
                    } else {
                        // Keeps a row in this section's place when comments are not allowed.
                        rows.add(new EmptyRow(getContext()));
                    }
                    break;
            }
        }

        // The gallery list is complete only after every section is processed, so the hero and
        // image rows get it in this second pass. They all share the same list instance.
        for (ComponentRow row : rows) {
            if (row instanceof HeroTitleComponent) {
                ((HeroTitleComponent) row).setGalleryImages(galleryImages);
            } else if (row instanceof ImageRowComponent) {
                ((ImageRowComponent) row).setImages(galleryImages);
            }
        }

        // Kept for onPause and onConnectivityChanged.
        components = rows;
        return rows;
    }

    /**
     * Items are appended as they are, without escaping. For example, ["a", "b"] gives
     * "<ul><li>a</li><li>b</li></ul>".
     */
    private String buildBulletList(List<String> items) {
        StringBuilder builder = new StringBuilder();
        builder.append("<ul>");

        for (String item : items) {
            builder.append("<li>");
            builder.append(item);
            builder.append("</li>");
        }


        builder.append("</ul>");

        return builder.toString();
    }

    private Map<String, Content> mapRelatedContent(NewsStory newsStory, String body) {
        // The body links embedded media to related content through capiid attributes;
        // map the related content by that ID.

        Matcher matcher = Pattern.compile("capi[iI]d\\s*=\\s*\"([A-Za-z0-9_]*)\"").matcher(body);
        final Map<String, Content> contentMap = new HashMap<>();
        // For each attribute found, the id is the text between the first and last quote of the
        // match. For example, capiId = "abc_1" gives abc_1.
        while (matcher.find()) {
            String match = matcher.group();
            String contentId = match.substring(match.indexOf("\"") + 1, match.lastIndexOf("\""));

            if (newsStory.getRelatedContent() != null) {

                for (Content content : newsStory.getRelatedContent()) {

                    // Only image, video and iframe items are mapped. Other related types are
                    // ignored even if their id appears in the body.
                    if ((content.getType() == ContentType.IMAGE
                            || content.getType() == ContentType.VIDEO
                            || content.getType() == ContentType.IFRAME)
                            && content.getId().getValue().equals(contentId)) {
                        // Strip the paragraph breaks around the embed anchor
                        Pattern pattern = Pattern.compile("(</p><p>)*(<a([^>]+)capi[iI]d=\"" + contentId + "\"></a>)(</p><p>)*");
                        // Searches the local body, which may already be edited. The outer matcher
                        // keeps scanning the original string.
                        Matcher matcher2 = pattern.matcher(body);
                        if (matcher2.find()) {
                            body = body.replace(matcher2.group(), matcher2.group(2));
                        }
                        // An id that appears more than once is mapped again to the same or a later
                        // matching item.
                        contentMap.put(contentId, content);
                     }
                }
            }
        }

        return contentMap;
    }

    /**
     * A related video wins over the primary image, and the result is null if neither exists.
     */
    private Content findHeroContent(NewsStory newsStory, Set<String> mappedContentSet) {
        Content heroContent = findRelatedVideo(newsStory, mappedContentSet);
        if (heroContent == null)
        {
            heroContent = newsStory.getPrimaryImage();
        }
        return heroContent;
    }


    /**
     * With no body (mapped is null), the primary video is used if there is one. Otherwise the
     * first related video not embedded in the body is used. When mapped is null and no primary
     * video exists, the first related video of any kind is used.
     */
    private Content findRelatedVideo(NewsStory newsStory, Set<String> mapped)
    {
        Content content = null;

        if (mapped == null && newsStory.getPrimaryVideo() != null) {
            content = newsStory.getPrimaryVideo();
        } else {
            if (newsStory.getRelatedContent() != null) {
                for (Content tempContent : newsStory.getRelatedContent()) {
                    if (tempContent.getType() == ContentType.VIDEO
                            && (mapped == null || !mapped.contains(tempContent.getId().getValue()))) {
                        content = tempContent;
                        break;
                    }
                }
            }
        }
        return content;
    }

    @Override
    public void onStreamChanged(HashSet<String> filters, HashSet<String> image, HashSet<String> video, HashSet<String> link) {
    }

    /**
     * Package-private so FeaturedCommentsCallback can chain into it. Setting liveContentLoaded
     * here affects only later calls to renderStory.
     */
    final void loadLiveComments() throws UnsupportedEncodingException {
            if (isAdded()) {
                liveContentLoaded = true;

                // The network ID is set before every fetch, as in loadEvents.
                livefyre.streamhub.LivefyreConfig.setLivefyreNetworkID(LivefyreConfig.networkDomain);
                if (commentsService == null) {
                    commentsService = new CommentPager();
                }

                commentsService.fetchAllComments(LivefyreConfig.siteId, articleId, new CommentCallback() {

                    @Override
                    public void onSuccess(JSONObject response) {

                    }

                    @Override
                    public void onCommentsLoaded(List<com.sylavel.livefyre.comments.model.Content> contents) {

                        // The adapter may not exist yet, or the fragment may be detached, when the
                        // comments arrive. In either case the result is dropped.
                        if (adapter == null || !isAdded())
                        {
                            return;
                        }

                        List<ComponentRow> result = new ArrayList<>();
                        List<ComponentRow> elements = new ArrayList<>(1);
                        elements.add(new KeyEventsHeaderComponent(getContext(), getString(R.string.key_livefeed)));

                        // For example, with commentsStartIndex 12 and no key events, the live
                        // header goes to position 12. After a header and three key events,
                        // commentsEndIndex is 16 and the live rows start there.
                        if (commentsEndIndex == 0) {
                            commentsEndIndex = commentsStartIndex;
                        }

                        result.addAll(elements);
                        result.addAll(RollingCovRow.createRows(
                                getContext(),
                                contents));

                        // Inserts the live header followed by one row per comment, all at one
                        // position.
                        adapter.insertItems(commentsEndIndex, result);
                        // The host activity is told the article id and the updatedAt of the first
                        // comment in the list, and only when there is at least one comment.
                        if (contents.size() > 0 && getActivity() instanceof UpdatedTimeListener) {
                            ((UpdatedTimeListener) getActivity()).onUpdatedTime(articleId, contents.get(0).getUpdatedAt());
                        }
                    }

                    @Override
                    public void onFailure(Throwable error) {

                    }
                });
            }
    }

    /**
     * Fetches featured comments; FeaturedCommentsCallback inserts them as key events and then
     * chains into loadLiveComments.
     */
    private void loadEvents() throws UnsupportedEncodingException {

        // Only while attached; a detached fragment starts no request.
        if (isAdded()) {
            if (commentsService == null) {
                commentsService = new CommentPager();
            }

            livefyre.streamhub.LivefyreConfig.setLivefyreNetworkID(LivefyreConfig.networkDomain);
            commentsService.fetchFeaturedComments(LivefyreConfig.siteId, articleId, new FeaturedCommentsCallback(this));
        }
    }


    @Override
    public void onPause() {
        super.onPause();
        if (components != null) {
            // Every row from the last build is detached before the connectivity receiver is
            // removed.
            for (ComponentRow row : components) {
                row.onDetach();
            }
        }
        unregisterConnectivityReceiver();
    }

    @Override
    public void onResume() {
        super.onResume();
        // A new receiver is created for each resume, and onPause removes it, so registrations stay
        // paired.
        registerConnectivityReceiver();
    }

    public void onConnectivityChanged(boolean connected) {
        if (components == null || components.size() <= 0) {
            return;
        }

        // For each row that implements VisibilityListener, the new state is passed on and the
        // adapter is told to redraw item i.
        for (int i = 0; i < components.size(); i++) {
            ComponentRow row = components.get(i);
            if (row instanceof VisibilityListener) {
                ((VisibilityListener) row).onVisibilityChanged(connected);

                if (adapter != null) {
                    adapter.notifyItemChanged(i);
                }
            }
        }
    }

    private void registerConnectivityReceiver() {
        connectivityReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // If the no-connectivity extra is missing, the device counts as connected.
                boolean connected = !intent.getBooleanExtra(ConnectivityManager.EXTRA_NO_CONNECTIVITY, false);
                onConnectivityChanged(connected);
            }
        };

        getContext().registerReceiver(connectivityReceiver,
                new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    private void unregisterConnectivityReceiver() {
        // The null check makes a second unregister harmless, and clearing the field lets the next
        // resume register again.
        if (connectivityReceiver != null) {
            getContext().unregisterReceiver(connectivityReceiver);
            connectivityReceiver = null;
        }
    }

}
