/*
 * Click listener, made through the static factory, that holds a tweet view and one tweet and on
 * each click asks the view to share that tweet, passing the clicked view along.
 */
package com.sylavel.api.article.component;

import android.view.View;

import com.twitter.sdk.android.core.models.Tweet;

final class TweetShareClickListener implements View.OnClickListener {

    private final TweetRetweetView tweetView;
    private final Tweet tweet;

    private TweetShareClickListener(TweetRetweetView tweetView, Tweet tweet) {
        this.tweetView = tweetView;
        this.tweet = tweet;
    }

    public static View.OnClickListener create (TweetRetweetView tweetView, Tweet tweet) {
        return new TweetShareClickListener(tweetView, tweet);
    }

    @Override
    public void onClick(View v) {
        tweetView.shareTweet(tweet, v);
    }
}
