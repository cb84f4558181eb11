/*
 * Receives a rounds request's outcome: the Round list plus the Retrofit response, or a SportsError
 * with a message string.
 */
package com.sylavel.api.sports.callback;

import com.sylavel.api.sports.model.Round;
import com.sylavel.api.sports.service.SportsError;

import java.util.List;

import retrofit2.Response;

public interface RoundsCallback {
    void onRoundsResponse(List<Round> rounds, Response response);
    void onError(SportsError error, String message);
}
