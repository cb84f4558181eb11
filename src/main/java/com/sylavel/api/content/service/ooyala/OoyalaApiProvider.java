/*
 * Builds Retrofit clients for the Ooyala authorization API, using the default Gson converter and
 * Retrofit's default HTTP client.
 */
package com.sylavel.api.content.service.ooyala;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class OoyalaApiProvider {

    private static OoyalaApi api;
    private static String baseUrl = "https://player.ooyala.com/sas/player_api/v1/authorization/embed_code/YOUR_PROVIDER_CODE/";

    public static OoyalaApi createApi() {
        return new Retrofit.Builder()
                .addConverterFactory(GsonConverterFactory.create())
                .baseUrl(baseUrl)
                .build()
                .create(OoyalaApi.class);
    }


    /**
     * Lazily builds one OoyalaApi and keeps it; createApi, by contrast, builds a new one on each
     * call.
     */
    public static OoyalaApi getApi() {
        if (api == null) {
            api = createApi();
        }
        return api;
    }

    /**
     * Clearing api makes the next getApi build against the new URL, which Retrofit requires to end
     * in a slash.
     */
    public static void setBaseUrl(String url) {
        baseUrl = url;
        api = null;
    }
}
