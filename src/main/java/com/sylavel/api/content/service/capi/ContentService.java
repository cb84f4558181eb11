/*
 * Retrofit interface for GET calls: fetch by id query, fetch by article path with extra query
 * options, and fetch any URL with or without a cache header.
 */
package com.sylavel.api.content.service.capi;

import com.sylavel.api.content.model.Content;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

public interface ContentService {

    /**
     * The header lets a cache serve a response up to 604800 seconds (seven days) stale;
     * fetchUrlCached sends the same header.
     */
    @GET("http://cdn.content.example/content/v2")
    @Headers("Cache-Control:max-stale=604800")
    Call<Content> fetchById(@Query("id") String contentId);

    /**
     * Options are appended as query parameters that Retrofit treats as already encoded, so callers
     * must encode the values themselves.
     */
    @GET("http://cdn.content.example/content/v2/{articleid}")
    Call<Content> fetchArticle(@Path("articleid") String articleid, @QueryMap(encoded = true) Map<String, String> options);

    @GET
    Call<Object> fetchUrl(@Url String url);

    @GET
    @Headers("Cache-Control:max-stale=604800")
    Call<Object> fetchUrlCached(@Url String url);
}
