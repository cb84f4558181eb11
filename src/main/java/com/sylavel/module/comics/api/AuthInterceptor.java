/*
 * OkHttp interceptor that copies each outgoing request with an Authorization header holding basic
 * credentials built from two fixed strings, then sends the copy down the chain.
 */
package com.sylavel.module.comics.api;

import java.io.IOException;

import okhttp3.Credentials;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

// Adds basic authentication to every feed request.
final class AuthInterceptor implements Interceptor {

    public static final AuthInterceptor INSTANCE = new AuthInterceptor();

    @Override
    public final Response intercept(Chain chain) throws IOException {
        String credential = Credentials.basic("FEEDS_USERNAME", "FEEDS_PASSWORD");
        Request.Builder requestBuilder = chain.request()
                .newBuilder()
                .header("Authorization", credential);

        return chain.proceed(requestBuilder.build());
    }
}
