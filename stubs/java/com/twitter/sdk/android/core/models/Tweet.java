package com.twitter.sdk.android.core.models;

import com.google.gson.annotations.SerializedName;

/**
 * Stand-in for the Twitter kit's tweet model: the fields the app reads.
 */
public class Tweet {

    public long id;
    public String text;
    public User user;
    @SerializedName("retweet_count")
    public int retweetCount;
    @SerializedName("favorite_count")
    public Integer favoriteCount;
}
