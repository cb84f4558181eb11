package com.sylavel.module.comics.api;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

// Overrides the server's cache headers so responses are cached for five minutes.
final class CacheInterceptor implements Interceptor {

    public static final CacheInterceptor INSTANCE = new CacheInterceptor();

    @Override
    public final Response intercept(Chain chain) throws IOException {
        // The server's response is fetched first; only its headers are rewritten afterwards.
        Response originalResponse = chain.proceed(chain.request());
        return originalResponse.newBuilder()
                .header("Cache-Control", "private, max-age=300, max-stale=300")
                .build();
    }
}
