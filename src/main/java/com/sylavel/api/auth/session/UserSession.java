/*
 * Holds the process-wide sign-in session: user details, access token, comments token and
 * subscriber flag. login, register and refreshUser call IdentityService and wait for its Reply on
 * the calling thread. finish then stores the account or maps the failure. Each state change is
 * posted as a sticky SubscriptionState on EventBus, and callbacks are delivered later on the main
 * thread.
 */
package com.sylavel.api.auth.session;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.sylavel.api.account.auth.AuthCallback;
import com.sylavel.api.account.auth.AuthResult;
import com.sylavel.api.article.subscription.SubscriptionState;
import com.sylavel.api.content.model.section.SectionSource;
import com.sylavel.stub.identity.IdentityService;

import org.greenrobot.eventbus.EventBus;

/**
 * The signed-in user's session (user, access token, comments token), kept for the process. It talks to the
 * identity service and posts a sticky {@link SubscriptionState} whenever the session changes.
 */
public class UserSession {

    public static class UserInfo {
        public String customerId;
        public String email;
        public String firstName;
        public String lastName;
    }

    private static UserSession instance;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final IdentityService service = IdentityService.getInstance();
    private String clientKey;
    private UserInfo userInfo;
    private String accessToken;
    private String commentsToken;
    private boolean subscriber;

    /**
     * Synchronized so that two threads cannot each create an instance. The context argument plays
     * no part in creating it.
     */
    public static synchronized UserSession getInstance(Context context) {
        if (instance == null) {
            instance = new UserSession();
            // A new session is signed out, and says so: screens read the sticky state from the start.
            instance.post(AuthResult.SUCCESS_LOG_OUT);
        }
        return instance;
    }

    /**
     * True once init has been called with a non-null client key.
     */
    public boolean isInitialized() {
        return clientKey != null;
    }

    /** The API key and site of the identity service, and how long sessions and tokens live (ms). */
    public void init(String clientKey, String siteName, long sessionDuration, long tokenDuration) {
        this.clientKey = clientKey;
    }

    public void login(String email, String password, AuthCallback callback) {
        finish(service.login(email, password), callback);
    }

    public void register(String firstName, String lastName, String email, String password, AuthCallback callback) {
        finish(service.register(email, password, firstName, lastName), callback);
    }

    /**
     * Without an access token, no request is sent and the callback gets FAILURE_NOT_LOGGED_IN with
     * the UNAUTHORIZED status.
     */
    public void refreshUser(AuthCallback callback) {
        if (accessToken == null) {
            deliver(callback, AuthResult.FAILURE_NOT_LOGGED_IN, IdentityService.UNAUTHORIZED);
            return;
        }
        finish(service.refresh(accessToken), callback);
    }

    /**
     * The server logout is attempted only when there is a token, but the local session is always
     * cleared and the signed-out state is posted.
     */
    public void logout() {
        if (accessToken != null) {
            service.logout(accessToken);
        }
        clearSession();
    }

    /** Signs out, then reports the signed-out state. */
    public void logout(AuthCallback callback) {
        logout();
        deliver(callback, AuthResult.SUCCESS_LOG_OUT, IdentityService.OK);
    }

    public void clearSession() {
        userInfo = null;
        accessToken = null;
        commentsToken = null;
        subscriber = false;
        post(AuthResult.SUCCESS_LOG_OUT);
    }

    public boolean isLoggedIn() {
        return accessToken != null;
    }

    /**
     * A stale subscriber flag can never count once the token is gone.
     */
    public boolean isSubscriber() {
        return isLoggedIn() && subscriber;
    }

    /** No lite subscriptions are sold: a full subscriber passes every check a lite one does. */
    public boolean isLiteSubscriber() {
        return isSubscriber();
    }

    public UserInfo getUserInfo() {
        return userInfo;
    }

    /** The drawer header's source: the user's name, or null when nobody is signed in. */
    public SectionSource getUser() {
        return userInfo == null ? null : new SectionSource(userInfo.firstName + " " + userInfo.lastName);
    }

    public String getLivefyreToken(Context context) {
        return commentsToken;
    }

    /**
     * Only three states are possible here: signed out, lite user or full subscriber.
     * SUCCESS_LITE_SUBSCRIBER is never returned.
     */
    public AuthResult getState() {
        if (!isLoggedIn()) {
            return AuthResult.SUCCESS_LOG_OUT;
        }
        return subscriber ? AuthResult.SUCCESS_FULL_SUBSCRIBER : AuthResult.SUCCESS_LITE_USER;
    }

    private void finish(IdentityService.Reply reply, AuthCallback callback) {
        if (reply.status != IdentityService.OK) {
            // Status mapping: UNAUTHORIZED becomes FAILURE_INVALID_CREDENTIALS, CONFLICT becomes
            // FAILURE_ACCOUNT_EXISTS, and any other non-OK status becomes FAILURE_SERVER_ERROR. A
            // failure leaves the existing session unchanged.
            AuthResult failure = reply.status == IdentityService.UNAUTHORIZED ? AuthResult.FAILURE_INVALID_CREDENTIALS
                    : reply.status == IdentityService.CONFLICT ? AuthResult.FAILURE_ACCOUNT_EXISTS
                    : AuthResult.FAILURE_SERVER_ERROR;
            deliver(callback, failure, reply.status);
            return;
        }
        UserInfo info = new UserInfo();
        info.customerId = reply.account.customerId;
        info.email = reply.account.email;
        info.firstName = reply.account.firstName;
        info.lastName = reply.account.lastName;
        userInfo = info;
        accessToken = reply.accessToken;
        // If a reply has no comments token, the one from an earlier reply is kept.
        if (reply.commentsToken != null) {
            commentsToken = reply.commentsToken;
        }
        subscriber = reply.account.subscriber;
        // The sticky state is posted before the callback is queued, so EventBus subscribers see
        // the new state first.
        AuthResult result = getState();
        post(result);
        deliver(callback, result, reply.status);
    }

    private void post(AuthResult result) {
        SubscriptionState state = new SubscriptionState(result);
        // The state's user id is set to the comments token, which is null when signed out.
        state.setUserId(commentsToken);
        EventBus.getDefault().postSticky(state);
    }

    /**
     * A null callback is skipped. Otherwise the call is queued on the main looper, so it always
     * runs after the method that triggered it returns. Success or failure is chosen by the result
     * name's "SUCCESS" prefix, and the failure message is the enum name, such as
     * FAILURE_SERVER_ERROR.
     */
    private void deliver(final AuthCallback callback, final AuthResult result, final int status) {
        if (callback == null) {
            return;
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (result.name().startsWith("SUCCESS")) {
                    callback.onSuccess(result);
                } else {
                    callback.onFailure(result, status, result.name());
                }
            }
        });
    }
}
