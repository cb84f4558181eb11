package com.twitter.sdk.android.core;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Stand-in for the Twitter kit's API client, on the base URL that {@link TwitterCore#setBaseUrl} gives.
 */
public class TwitterApiClient {

    private final StatusesService statusesService;

    TwitterApiClient(String baseUrl) {
        statusesService = new Retrofit.Builder().baseUrl(baseUrl)
                .addConverterFactory(GsonConverterFactory.create()).build().create(StatusesService.class);
    }

    public StatusesService getStatusesService() {
        return statusesService;
    }
}
