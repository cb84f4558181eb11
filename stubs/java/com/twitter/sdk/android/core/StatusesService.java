package com.twitter.sdk.android.core;

import com.twitter.sdk.android.core.models.Tweet;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * Stand-in for the Twitter kit's statuses API: one tweet by id.
 */
public interface StatusesService {

    @GET("1.1/statuses/show.json")
    Call<Tweet> show(@Query("id") Long id, @Query("trim_user") Boolean trimUser,
                     @Query("include_my_retweet") Boolean includeMyRetweet, @Query("include_entities") Boolean includeEntities);
}
