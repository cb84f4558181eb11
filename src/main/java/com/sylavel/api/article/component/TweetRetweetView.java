/*
 * A compound view that inflates its layout and places a CompactTweetView for a Tweet inside a
 * holder frame. It shows retweet and like counts and wires clicks: the share button sends a
 * plain-text share intent, and tapping either count opens the tweet's web address. setTweet must
 * run first, because it sets the listeners and tweetUri that these click paths use.
 */
package com.sylavel.api.article.component;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sylavel.api.article.R;
import com.twitter.sdk.android.core.models.Tweet;
import com.twitter.sdk.android.core.IntentUtils;
import com.twitter.sdk.android.tweetui.CompactTweetView;

import java.util.Locale;

public class TweetRetweetView extends RelativeLayout {


    private Context context;

    private Uri tweetUri;

    private TextView retweetCount;
    private TextView likeCount;
    private FrameLayout tweetHolder;
    private TextView shareButton;


    public TweetRetweetView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    public TweetRetweetView(Context context) {
        super(context);
        this.context = context;
        initView(context);
    }


    /**
     * The layout inflater uses this constructor, so the inflated row gets its child views bound.
     */
    public TweetRetweetView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView(context);
    }

    /**
     * The share listener is created with this tweet and the count listener with this view.
     */
    private void setClickListeners(Tweet tweet) {

        shareButton.setOnClickListener(TweetShareClickListener.create(this, tweet));

        View.OnClickListener listener = TweetOpenClickListener.create(this);
        retweetCount.setOnClickListener(listener);
        likeCount.setOnClickListener(listener);
    }

    void shareTweet(Tweet tweet, View view) {
        Intent shareIntent = buildShareIntent(tweet);
        IntentUtils.safeStartActivity(context, shareIntent);

    }

    void onCountClick(View view) {
        openTweet();
    }

    /**
     * A tweet without a user gives empty name and screen-name strings, so the formats still
     * resolve.
     */
    private Intent buildShareIntent(Tweet tweet) {
        String subject = context.getResources().getString(R.string.tweet_share_subject_format ,
                tweet.user == null ? "" : tweet.user.name,
                tweet.user == null ? "" : tweet.user.screenName);
        String shareContent = context.getResources().getString(R.string.tweet_share_content_format,
                tweet.user == null ? "" : tweet.user.screenName, tweet.id);
        Intent shareIntent = new Intent();
        shareIntent.setAction(Intent.ACTION_SEND);
        shareIntent.putExtra(Intent.EXTRA_SUBJECT, subject);
        shareIntent.putExtra(Intent.EXTRA_TEXT, shareContent);
        shareIntent.setType("text/plain");
        return shareIntent;
    }

    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.tweet_retweet_layout, this, true);
        bindViews();

    }

    private void bindViews() {
        tweetHolder = (FrameLayout) findViewById(R.id.tweetHolder);
        retweetCount = (TextView) findViewById(R.id.twitter_retweet_count);
        likeCount = (TextView) findViewById(R.id.twitter_like_count);
        shareButton = (TextView) findViewById(R.id.twitter_share);
    }

    public void setTweet(Tweet aCompactTweet) {

        // A null tweet changes nothing.
        if (aCompactTweet != null) {
            CompactTweetView tweetView = new CompactTweetView(context, aCompactTweet);
           if (tweetHolder != null) tweetHolder.addView(tweetView);

            // tweetUri is set only when the tweet has a user; otherwise it keeps its earlier
            // value.
            if (aCompactTweet.user != null) {
                tweetUri = buildTweetUri(aCompactTweet.user.screenName, aCompactTweet.id);
            }

            setClickListeners(aCompactTweet);

            // A count of zero leaves that view's existing text unchanged.
            if (aCompactTweet.retweetCount > 0) {
                retweetCount.setText(String.valueOf(aCompactTweet.retweetCount));
            }
            if (aCompactTweet.favoriteCount > 0) {
                likeCount.setText(String.valueOf(aCompactTweet.favoriteCount));
            }


        }
    }

    /**
     * Builds a tweet URI based on a screen name and tweet ID.
     * <p/>
     * return Uri to tweet.
     */
    static Uri buildTweetUri(String userScreenName, long tweetId) {
        // A non-positive id gives null. An empty screen name is replaced by the "twitter_unknown"
        // placeholder, and Locale.US keeps %d as ASCII digits.
        if (tweetId <= 0) {
            return null;
        } else {
            String baseUrlForUri = "https://twitter.com/%s/status/%d?ref_src=twsrc%%5Etwitterkit";
            if (TextUtils.isEmpty(userScreenName)) {
                return Uri.parse(String.format(Locale.US, baseUrlForUri, "twitter_unknown", tweetId));
            } else {
                return Uri.parse(String.format(Locale.US, baseUrlForUri, userScreenName, tweetId));
            }
        }
    }

    void openTweet() {
        // tweetUri is null if setTweet never set it.
        Intent intent = new Intent(Intent.ACTION_VIEW, tweetUri);
        IntentUtils.safeStartActivity(getContext(), intent);
    }


}
