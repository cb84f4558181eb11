package com.sylavel.api.article.services;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Url;

/**
 * A raw GET of the video data API: the YouTube card reads the video's title from it.
 */
public interface YoutubeDataService {

    /**
     * The caller passes the full request URL. Retrofit resolves a relative one against its base
     * URL.
     */
    @GET
    Call<ResponseBody> getYoutubeVideoData(@Url String url);
}
