/*
 * Loads news sections and articles through Retrofit and OkHttp, decoding each Content subclass
 * from its contentType field. One TcogAPI, one OkHttpClient and one disk Cache live in static
 * fields. Each is built lazily on first use and then shared by every call. setBaseUrl drops only
 * the TcogAPI. loadSection picks a Cache-Control variant from its flags. On an HTTP error or
 * network failure of a request not already served from cache, it retries once through
 * loadSectionCached.
 */
package com.sylavel.api.content.service.tcog;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sylavel.api.content.model.Advertisement;
import com.sylavel.api.content.model.Content;
import com.sylavel.api.content.model.Empty;
import com.sylavel.api.content.model.HTMLText;
import com.sylavel.api.content.model.IFrame;
import com.sylavel.api.content.model.Image;
import com.sylavel.api.content.model.ImageGallery;
import com.sylavel.api.content.model.NewsStory;
import com.sylavel.api.content.model.Promo;
import com.sylavel.api.content.model.Video;
import com.sylavel.api.content.model.tcog.TcogResponse;
import com.google.gson.typeadapters.RuntimeTypeAdapterFactory;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Cache;
import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class TcogApiClient {

    /**
     * Built by the first getApi call with the baseUrl current at that time; setBaseUrl clears it
     * so the next call rebuilds it.
     */
    private static TcogAPI api;
    private static OkHttpClient httpClient;
    private static Cache cache;
    /**
     * 20 * 1024 * 1024 = 20,971,520 bytes, the most OkHttp keeps in the disk cache before evicting
     * entries.
     */
    private static int cacheSize = 20 * 1024 * 1024;
    private static String baseUrl = "http://content-api.example/";

    private static TcogAPI getApi(Context context) {
        if (api == null) {

            // The "contentType" field of each JSON object picks the Content subclass to build, and is
            // kept in the object for getType().
            RuntimeTypeAdapterFactory<Content> deserializer = RuntimeTypeAdapterFactory.of(Content.class, "contentType", true)
                    .registerSubtype(Image.class, "IMAGE")
                    .registerSubtype(HTMLText.class, "HTML")
                    .registerSubtype(Advertisement.class, "AD")
                    .registerSubtype(NewsStory.class, "NEWS_STORY")
                    .registerSubtype(ImageGallery.class, "IMAGE_GALLERY")
                    .registerSubtype(Empty.class, "EMPTY")
                    .registerSubtype(IFrame.class, "IFRAME")
                    .registerSubtype(Promo.class, "PROMO")
                    .registerSubtype(Video.class, "VIDEO");

            // The Z pattern reads a numeric zone offset such as +1000. Registering the factory
            // makes every Content field or list element, including those in TcogResponse.results,
            // go through it.
            Gson gson = new GsonBuilder()
                    .setDateFormat("yyyy-MM-dd'T'HH:mm:ssZ")
                    .registerTypeAdapterFactory(deserializer)
                    .create();

            // The shared OkHttpClient supplies the cache and timeouts, so every TcogAPI call uses
            // them; context matters here only if that client isn't built yet.
            api = new Retrofit.Builder()
                    .baseUrl(TcogApiClient.baseUrl)
                    .addConverterFactory(GsonConverterFactory.create(gson))
                    .client(getHttpClient(context))
                    .build()
                    .create(TcogAPI.class);
        }
        return api;
    }

    public static void loadArticle(Context context, String product, String articleId, final Callback<NewsStory> callback) {

        // The base URL already ends in a slash.
        String URL = String.format("%scomponent/article/%s?t_product=%s&t_template=s3/h20-1.0/article", TcogApiClient.baseUrl, articleId, product);

        // Going through getApi makes sure the shared client and cache exist; the full URL given
        // via @Url replaces the Retrofit base URL.
        TcogAPI api = getApi(context);
        api.loadArticleData(URL).enqueue(new Callback<NewsStory>() {
            @Override
            public void onFailure(Call<NewsStory> call, Throwable t) {
                callback.onFailure(call, t);
            }

            @Override
            public void onResponse(Call<NewsStory> call, Response<NewsStory> response) {
                // A response that is not successful reaches the caller as a failure.
                if (response.isSuccessful()) {
                    callback.onResponse(call, response);
                } else {
                    // For example, a 404 reaches the caller as an IOException with message "HTTP
                    // 404", and the error body is not passed on.
                    callback.onFailure(call, new IOException("HTTP " + response.code()));
                }
            }
        });
    }

    /**
     * forceRefresh takes precedence when both flags are true, but useCache still follows
     * loadFromCache, so such a call gets no cache fallback.
     */
    public static void loadSection(final Context context, final String sectionId, final String product, boolean loadFromCache, boolean forceRefresh, final Callback<TcogResponse> callback) {

        // Read later by the callback to decide whether a failed request may fall back to the
        // cache.
        final boolean useCache = loadFromCache;

        Call<TcogResponse> call;
        if (forceRefresh) {
            call = getApi(context).loadSectionData(sectionId, product);
        } else if (loadFromCache) {
            call = getApi(context).loadSectionDataCached(sectionId, product);
        } else {
            call = getApi(context).loadSectionDataWithTimeout(sectionId, product);
        }
        // On an error the section is requested again from the HTTP cache, unless it already came from there
        call.enqueue(new Callback<TcogResponse>() {
            @Override
            public void onResponse(Call<TcogResponse> call, Response<TcogResponse> response) {
                if (response.isSuccessful()) {
                    callback.onResponse(call, response);
                } else {
                    // loadSectionCached calls loadSection with loadFromCache true, so the fallback
                    // runs at most once and then ends in the else branches.
                    if (!useCache) {
                        loadSectionCached(context, sectionId, product, callback);
                    } else {
                        // A failed cached response is handed over as a normal onResponse, so
                        // callers must check isSuccessful themselves.
                        callback.onResponse(call, response);
                    }
                }
            }

            @Override
            public void onFailure(Call<TcogResponse> call, Throwable t) {
                if (!useCache) {
                    loadSectionCached(context, sectionId, product, callback);
                } else {
                    // Failures of a cache-permitted request go straight to the caller with the
                    // original Throwable.
                    callback.onFailure(call, t);
                }
            }
        });
    }

    /**
     * Only the TcogAPI is reset, and the client and cache are kept. loadArticle reads baseUrl on
     * every call, so it uses the new value at once.
     */
    public static void setBaseUrl(String url) {
        baseUrl = url;
        api = null;
    }

    /**
     * Returns null when no context is given and none was cached yet. Otherwise the cache lives in
     * <cacheDir>/<packageName>_cache.
     */
    private static Cache getCache(Context context) {
        if (cache == null && context != null) {

            File httpCacheDirectory = new File(context.getCacheDir(), context.getPackageName() + "_cache");
            if (!httpCacheDirectory.exists()) {
                httpCacheDirectory.mkdir();
            }
            cache = new Cache(new File(context.getCacheDir(), context.getPackageName() + "_cache"), cacheSize);
        }
        return cache;
    }

    /**
     * The first context seen decides the cache: if it was null, the kept client has none for its
     * lifetime. A network interceptor at HEADERS level logs request and response lines and headers
     * of real network exchanges only, not of answers served from cache.
     */
    private static OkHttpClient getHttpClient(Context context) {
        if (httpClient == null) {
            HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor();
            interceptor.setLevel(HttpLoggingInterceptor.Level.HEADERS);

            // Connecting and each read wait at most 20 seconds before failing into onFailure.
            httpClient = new OkHttpClient.Builder()
                    .connectTimeout(20, TimeUnit.SECONDS)
                    .readTimeout(20, TimeUnit.SECONDS)
                    .addNetworkInterceptor(interceptor)
                    .cache(getCache(context))
                    .build();
        }
        return httpClient;
    }

    /**
     * Asks for the section with max-stale=604800, so a stored copy up to 7 days stale can answer,
     * and forwards both outcomes unchanged to callback.
     */
    private static void loadSectionCached(Context context, String sectionId, String product, final Callback<TcogResponse> callback) {
        loadSection(context, sectionId, product, true, false, new Callback<TcogResponse>() {
            @Override
            public void onFailure(Call<TcogResponse> call, Throwable t) {
                callback.onFailure(call, t);
            }

            @Override
            public void onResponse(Call<TcogResponse> call, Response<TcogResponse> response) {
                callback.onResponse(call, response);
            }
        });
    }
}
