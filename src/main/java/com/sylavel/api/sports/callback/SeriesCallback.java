/*
 * Receives one Series with its Retrofit response on success, or a SportsError and a message on
 * failure.
 */
package com.sylavel.api.sports.callback;

import com.sylavel.api.sports.model.Series;
import com.sylavel.api.sports.service.SportsError;

import retrofit2.Response;

public interface SeriesCallback {
    void onSeriesResponse(Series series, Response response);
    void onError(SportsError error, String message);
}
