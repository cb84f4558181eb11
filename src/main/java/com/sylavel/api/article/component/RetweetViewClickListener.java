package com.sylavel.api.article.component;

import android.view.View;

/**
 * Forwards a click to the view's share handler, passing only the clicked view.
 */
final class RetweetViewClickListener implements View.OnClickListener {

    private final TweetRetweetView tweetView;

    private RetweetViewClickListener(TweetRetweetView tweetView) {
        this.tweetView = tweetView;
    }

    public static View.OnClickListener create (TweetRetweetView tweetView) {
        return new RetweetViewClickListener(tweetView);
    }

    @Override
    public void onClick(View v) {
        tweetView.onShareClick(v);
    }
}
