/*
 * Drives UserSession through register, login, logout and refresh, with accounts held by
 * IdentityService. Every AuthResult goes to one shared callback. last() idles the main looper
 * before reading the newest result. Session state is also checked through the sticky
 * SubscriptionState event on the default EventBus.
 */
package com.sylavel.api.auth.session;

import android.os.Looper;

import com.sylavel.api.account.auth.AuthCallback;
import com.sylavel.api.account.auth.AuthResult;
import com.sylavel.api.article.subscription.SubscriptionState;
import com.sylavel.stub.identity.IdentityService;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class UserSessionTest {

    /**
     * Success and failure both append here, so a test can tell them apart only by the AuthResult
     * value.
     */
    private final List<AuthResult> results = new ArrayList<>();
    private final AuthCallback callback = new AuthCallback() {
        @Override
        public void onSuccess(AuthResult result) {
            results.add(result);
        }

        @Override
        public void onFailure(AuthResult result, int statusCode, String message) {
            results.add(result);
        }
    };

    private AuthResult last() {
        // Idling runs any callbacks posted to the main looper first. Without it the list could
        // still hold the previous result or be empty, and get(size - 1) would then throw.
        shadowOf(Looper.getMainLooper()).idle();
        return results.get(results.size() - 1);
    }

    @Test
    public void registerLogOutLogInAndWrongPassword() {
        UserSession session = UserSession.getInstance(RuntimeEnvironment.getApplication());

        session.register("Ada", "Reader", "ada@example.com", "secret", callback);
        assertEquals(AuthResult.SUCCESS_LITE_USER, last());
        assertTrue(session.isLoggedIn());
        assertFalse(session.isSubscriber());
        assertEquals("Ada Reader", session.getUser().title);
        assertNotNull(session.getLivefyreToken(null));
        assertTrue(EventBus.getDefault().getStickyEvent(SubscriptionState.class).isLoggedIn());

        // This is the same email in different letter case. The second registration must be refused
        // as an existing account, so the comparison ignores case.
        session.register("Ada", "Again", "ADA@example.com", "other", callback);
        assertEquals(AuthResult.FAILURE_ACCOUNT_EXISTS, last());

        session.logout();
        assertFalse(session.isLoggedIn());
        assertNull(session.getUser());
        assertFalse(EventBus.getDefault().getStickyEvent(SubscriptionState.class).isLoggedIn());
        // After logout, a refresh must fail with FAILURE_NOT_LOGGED_IN rather than bring the user
        // back.
        session.refreshUser(callback);
        assertEquals(AuthResult.FAILURE_NOT_LOGGED_IN, last());

        session.login("ada@example.com", "wrong", callback);
        assertEquals(AuthResult.FAILURE_INVALID_CREDENTIALS, last());
        assertFalse(session.isLoggedIn());

        session.login("ada@example.com", "secret", callback);
        assertEquals(AuthResult.SUCCESS_LITE_USER, last());
        assertFalse(session.isSubscriber());
        assertFalse(session.isLiteSubscriber());
    }

    @Test
    public void onlyAnAccountMadeSubscriberPassesTheSubscriberCheck() {
        UserSession session = UserSession.getInstance(RuntimeEnvironment.getApplication());
        session.register("Sam", "Payer", "sam@example.com", "pw", callback);
        assertFalse(session.isSubscriber());

        // Marks the account as a subscriber in IdentityService. The session sees the change only
        // after refreshUser, which then reports SUCCESS_FULL_SUBSCRIBER and updates the sticky
        // event.
        IdentityService.getInstance().setSubscriber("sam@example.com", true);
        session.refreshUser(callback);
        assertEquals(AuthResult.SUCCESS_FULL_SUBSCRIBER, last());
        assertTrue(session.isSubscriber());
        assertTrue(EventBus.getDefault().getStickyEvent(SubscriptionState.class).isFullSubscriber());
        session.logout();
        assertFalse(session.isSubscriber());
    }
}
