/*
 * Shows one article in an ArticleFragment built from the incoming intent. It wires the share and
 * comments controls once the fragment reports that the story has loaded. The fragment is created
 * only on a fresh start; after recreation the fragment manager restores it. The activity stays
 * subscribed to the EventBus from onCreate to onDestroy, so a LoginRequest opens LoginActivity.
 * Article actions are reported to Analytics, and link actions open the link in a viewing app.
 */
package com.sylavel.handset;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;

import com.sylavel.android_analytics.Analytics;
import com.sylavel.android_analytics.AnalyticsTracker;
import com.sylavel.handset.analytics.AnalyticsHelper;
import com.sylavel.api.article.comments.activities.CommentsActivity;
import com.sylavel.api.article.fragment.ArticleActionListener;
import com.sylavel.api.article.fragment.ArticleFragment;
import com.sylavel.api.article.subscription.LoginRequest;
import com.sylavel.api.auth.session.UserSession;
import com.sylavel.api.content.model.NewsStory;
import com.sylavel.handset.feed.AppUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * One story opened from a link or a notification: the story's id is the link's last path segment, or the
 * "article_id" extra.
 */
public class DeepLinkedArticleActivity extends BaseActivity implements ArticleActionListener,
        ArticleFragment.OnStoryLoadedListener {

    public static final String EXTRA_ARTICLE_ID = "article_id";

    private AnalyticsTracker tracker;
    private NewsStory shown;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_deep_linked_article);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar_article);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        toolbar.setNavigationOnClickListener(DeepLinkedArticleBackClickListener.create(this));
        tracker = AnalyticsTracker.getInstance(this, getString(R.string.analytics_brand_name), getString(R.string.analytics_site_name));
        // Runs only on a first creation; on recreation the fragment manager restores the existing
        // fragment, and a replace would swap it for a new one.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().replace(R.id.article_container, new ArticleFragment.Builder()
                    .setArticleId(articleIdOf(getIntent())).setProductKey(getString(R.string.key_t_product))
                    .setApiKey(getString(R.string.content_api_key)).setTabletLayout(BaseApplication.isTablet())
                    .setArticleTheme(AppUtils.buildArticleStyle(this, null))
                    .setLivefyreToken(UserSession.getInstance(this).getLivefyreToken(this))
                    .setStoryListener(this).build()).commit();
        }
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the register in onCreate; without it the bus would keep holding and notifying
        // this destroyed activity.
        EventBus.getDefault().unregister(this);
    }

    /** A comments action that needs a signed-in reader opens the login, as the article pager does. */
    @Subscribe
    public void onEvent(LoginRequest event) {
        startActivity(new Intent(this, LoginActivity.class));
    }

    /**
     * The link's last path segment wins over the extra. For example, a link whose path is
     * /news/12345 gives "12345" even when article_id is also set. The result is null when neither
     * is present.
     */
    static String articleIdOf(Intent intent) {
        Uri link = intent.getData();
        if (link != null && link.getLastPathSegment() != null) {
            return link.getLastPathSegment();
        }
        return intent.getStringExtra(EXTRA_ARTICLE_ID);
    }

    @Override
    public void onArticleLoaded(NewsStory story) {
        // Wired only here, once the story exists, so share and comments cannot act before loading;
        // the share listener carries the tracker on to onShareClicked.
        findViewById(R.id.share_button).setOnClickListener(DeepLinkedArticleShareClickListener.create(this, tracker));
        View comments = findViewById(R.id.commentsLL);
        comments.setVisibility(story.isCommentsAllowed() ? View.VISIBLE : View.GONE);
        comments.setOnClickListener(DeepLinkedArticleCommentsClickListener.create(this, story));
        // Kept for onShareClicked, which does nothing while this is still null.
        shown = story;
    }

    void onBackClicked(View view) {
        finish();
    }

    /** Shares the story; the share is counted with the screen's tracking data. */
    void onShareClicked(AnalyticsTracker tracker, View view) {
        if (shown != null) {
            tracker.setPageInfo(AnalyticsTracker.TrackingKey.VIEW, "share");
            AppUtils.shareStory(this, "article", shown);
        }
    }

    void onCommentsClicked(NewsStory story, View view) {
        startActivity(CommentsActivity.newIntent(this, story.getId().getValue(), BaseApplication.isTablet(),
                UserSession.getInstance(this).getLivefyreToken(this), false));
    }

    @Override
    public void onArticleAction(String path, String category, String action, String label) {
        Analytics.getInstance().trackArticleStory(getApplicationContext(), getString(R.string.analytics_brand_name),
                getString(R.string.analytics_site_name), action, AnalyticsHelper.fromPath(path), null,
                AnalyticsHelper.create(category, action, label));
    }

    @Override
    public void onLinkAction(String link, String module) {
        // A null link is ignored; any other string is parsed and handed to whatever app handles
        // ACTION_VIEW for it.
        if (link != null) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(link)));
        }
    }
}
