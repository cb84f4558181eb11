/*
 * Receives a fixture-list request's outcome: the parsed list plus the Retrofit response, or a
 * SportsError.
 */
package com.sylavel.api.sports.callback;

import com.sylavel.api.sports.model.Fixture;
import com.sylavel.api.sports.service.SportsError;

import java.util.List;

import retrofit2.Response;

public interface FixturesCallback {
    void onFixturesResponse(List<Fixture> fixtures, Response response);
    void onError(SportsError error);
}
