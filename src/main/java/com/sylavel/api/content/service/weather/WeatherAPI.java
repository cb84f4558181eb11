/*
 * Retrofit interface that fetches WeatherData from the forecast endpoint, sending the token and
 * the city code as query parameters.
 */
package com.sylavel.api.content.service.weather;

import com.sylavel.api.content.model.weather.WeatherData;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface WeatherAPI {

    @GET("forecast")
    Call<WeatherData> loadWeather(@Query("token") String dateToken, @Query("city") String cityCode);
}
