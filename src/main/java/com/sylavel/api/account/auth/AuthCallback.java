/*
 * Receives the outcome of a UserSession auth call, success or failure, on the main thread.
 */
package com.sylavel.api.account.auth;

public interface AuthCallback {

    void onSuccess(AuthResult result);

    void onFailure(AuthResult result, int statusCode, String message);
}
