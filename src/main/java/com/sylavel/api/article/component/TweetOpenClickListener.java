package com.sylavel.api.article.component;

import android.view.View;

/**
 * Forwards a click on the retweet or like count to the view, which opens the tweet.
 */
final class TweetOpenClickListener implements View.OnClickListener {

    private final TweetRetweetView tweetView;

    private TweetOpenClickListener(TweetRetweetView tweetView) {
        this.tweetView = tweetView;
    }

    /**
     * The constructor is private, so instances come only from this factory.
     */
    public static View.OnClickListener create (TweetRetweetView tweetView) {
        return new TweetOpenClickListener(tweetView);
    }

    @Override
    public void onClick(View v) {
        // The clicked view is passed along unchanged.
        tweetView.onCountClick(v);
    }
}
