package com.twitter.sdk.android.core;

/**
 * Stand-in for the Twitter kit's entry point. The API host is a setting, so runs point it at the local
 * stand-in server.
 */
public class TwitterCore {

    private static final TwitterCore INSTANCE = new TwitterCore();
    private static String baseUrl = "https://api.twitter.com/";
    private TwitterApiClient apiClient;

    public static TwitterCore getInstance() {
        return INSTANCE;
    }

    public static void setBaseUrl(String url) {
        baseUrl = url;
        INSTANCE.apiClient = null;
    }

    public synchronized TwitterApiClient getApiClient() {
        if (apiClient == null) {
            apiClient = new TwitterApiClient(baseUrl);
        }
        return apiClient;
    }
}
