package com.twitter.sdk.android.core.models;

import com.google.gson.annotations.SerializedName;

/**
 * Stand-in for the Twitter kit's user model: a tweet's author.
 */
public class User {

    public String name;
    @SerializedName("screen_name")
    public String screenName;
}
