/*
 * Receives a request's outcome as a plain string, or a SportsError.
 */
package com.sylavel.api.sports.callback;

import com.sylavel.api.sports.service.SportsError;

public interface StringCallback {
    void onResult(String strResult);
    void onError(SportsError error);
}
