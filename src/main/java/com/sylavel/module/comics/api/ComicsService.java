/*
 * Retrofit interface with a single GET that returns today's feed.
 */
package com.sylavel.module.comics.api;

import com.sylavel.module.comics.model.Comics;

import retrofit2.Call;
import retrofit2.http.GET;

public interface ComicsService {

    @GET("/feeds/today.json")
    Call<Comics.Features> fetchToday();
}
