package com.twitter.sdk.android.tweetui;

import android.content.Context;
import android.widget.TextView;

import com.twitter.sdk.android.core.models.Tweet;

/**
 * Stand-in for the Twitter kit's compact tweet view: the author and the text.
 */
public class CompactTweetView extends TextView {

    public CompactTweetView(Context context, Tweet tweet) {
        super(context);
        setText(tweet.user == null ? tweet.text : tweet.user.name + " @" + tweet.user.screenName + "\n" + tweet.text);
    }
}
