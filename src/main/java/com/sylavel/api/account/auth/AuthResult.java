package com.sylavel.api.account.auth;

/**
 * The outcome of a sign-in call: who the user is afterwards, or why the call failed.
 */
public enum AuthResult {
    SUCCESS_LOG_OUT,
    SUCCESS_LITE_USER,
    SUCCESS_LITE_SUBSCRIBER,
    SUCCESS_FULL_SUBSCRIBER,
    /**
     * The values from here on describe why a call failed.
     */
    FAILURE_INVALID_CREDENTIALS,
    FAILURE_ACCOUNT_EXISTS,
    FAILURE_NOT_LOGGED_IN,
    FAILURE_SERVER_ERROR
}
