/*
 * Wraps an AuthResult and answers login and subscription questions by comparing it with fixed
 * AuthResult constants, next to a user id that is set separately and starts as null.
 */
package com.sylavel.api.article.subscription;

import com.sylavel.api.account.auth.AuthResult;

public class SubscriptionState {

    private AuthResult status;
    private String userId;

    public SubscriptionState(AuthResult status) {
        this.status = AuthResult.SUCCESS_LOG_OUT;
        this.status = status;
    }

    /**
     * Logged in means a lite user, a full subscriber or a lite subscriber; any other result,
     * including null, counts as logged out.
     */
    public boolean isLoggedIn() {
        return status == AuthResult.SUCCESS_LITE_USER || status == AuthResult.SUCCESS_FULL_SUBSCRIBER || status
                == AuthResult.SUCCESS_LITE_SUBSCRIBER;
    }

    public boolean isSubscriber() {
        return isFullSubscriber() || isLiteSubscriber();
    }

    public boolean isFullSubscriber() {
        return status == AuthResult.SUCCESS_FULL_SUBSCRIBER;
    }

    public boolean isLiteSubscriber() {
        return status == AuthResult.SUCCESS_LITE_SUBSCRIBER;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
