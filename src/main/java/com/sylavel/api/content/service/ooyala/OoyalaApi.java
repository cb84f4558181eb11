package com.sylavel.api.content.service.ooyala;

import com.sylavel.api.content.model.ooyala.OoyalaVideoInfo;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;

/**
 * The video authorization API: a video's streams by its embed code.
 */
public interface OoyalaApi {

    /**
     * The path is relative, so it resolves against the Retrofit base URL.
     */
    @GET("{embedCode}")
    Call<OoyalaVideoInfo> authorize(@Path("embedCode") String embedCode);
}
