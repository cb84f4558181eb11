/*
 * Lazily builds one shared Retrofit service for the comics feed and fetches today's feed through
 * it asynchronously. setBaseUrl drops the service, so the next loadComics rebuilds it against the
 * new URL.
 */
package com.sylavel.module.comics.api;

import android.content.Context;

import com.sylavel.module.comics.model.Comics;

import okhttp3.Cache;
import okhttp3.OkHttpClient;

import retrofit2.Callback;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public final class ComicsApi {

    public static final ComicsApi INSTANCE = new ComicsApi();

    private static ComicsService service;

    private static String baseUrl = "https://feedsservice.amuniversal.com";

    private ComicsApi() {
    }

    private ComicsService createService(Context context) {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        // Disk cache of 5 * 1024 * 1024 = 5,242,880 bytes in the app cache directory; the context
        // is used for nothing else.
        builder.cache(new Cache(context.getCacheDir(), 5 * 1024 * 1024));
        builder.addInterceptor(AuthInterceptor.INSTANCE);
        // As a network interceptor it sees only responses fetched from the network, so the cache
        // stores the headers it rewrites.
        builder.addNetworkInterceptor(CacheInterceptor.INSTANCE);

        service = new Retrofit.Builder().baseUrl(baseUrl)
                .client(builder.build())
                .addConverterFactory(GsonConverterFactory.create())
                .build()
                .create(ComicsService.class);

        return service;
    }

    private ComicsService getService(Context context) {
        return service == null ? createService(context) : service;
    }

    /**
     * Points the feed at another server (such as the local stand-in); the service is built anew on next use.
     */
    public static void setBaseUrl(String url) {
        baseUrl = url;
        service = null;
    }

    public final void loadComics(Context context, Callback<Comics.Features> callback) {
        getService(context).fetchToday().enqueue(callback);
    }
}
