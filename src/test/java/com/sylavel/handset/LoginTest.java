/*
 * Robolectric tests of signing in, registering, signing out from settings and the premium
 * roadblock, all against the shared UserSession. The static validate methods of LoginActivity and
 * RegistrationActivity are called directly for each error state. The forms are then filled through
 * their EditTexts and submitted, with StandIn.settle letting the reply arrive. Success is read
 * from session.isLoggedIn, the activity's result code and whether it is finishing. The After hook
 * logs out so every test starts signed out.
 */
package com.sylavel.handset;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.widget.EditText;
import android.widget.TextView;

import com.sylavel.api.article.fragment.ArticleFragment;
import com.sylavel.api.auth.session.UserSession;
import com.sylavel.api.config.ServiceLocator;
import com.sylavel.handset.config.AppConfig;
import com.sylavel.handset.fragment.RoadblockFragment;
import com.sylavel.stub.identity.IdentityService;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    @Rule
    public StandIn standIn = new StandIn();

    private final UserSession session = UserSession.getInstance(RuntimeEnvironment.getApplication());

    @After
    public void signOut() {
        session.logout();
    }

    /**
     * The id must name an EditText, or the cast throws.
     */
    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    @Test
    public void loginShowsWhatIsWrongRefusesAWrongPasswordAndSignsIn() {
        // register signs the reader in, so the account is logged out again before the login screen
        // is tested.
        session.register("Lee", "Reader", "lee@example.com", "secret", null);
        session.logout();
        LoginActivity login = standIn.start(LoginActivity.class, null);

        login.findViewById(R.id.button_login).performClick();
        // Empty email and password give the combined error; "lee@" fails only the email check; an
        // empty password fails only the password check.
        assertEquals(LoginActivity.STATE_BOTH_ERRORS, LoginActivity.validate("", ""));
        assertEquals(LoginActivity.STATE_EMAIL_ERROR, LoginActivity.validate("lee@", "secret"));
        assertEquals(LoginActivity.STATE_PASSWORD_ERROR, LoginActivity.validate("lee@example.com", ""));

        type(login, R.id.edittext_login_email, "lee@example.com");
        type(login, R.id.edittext_login_password, "wrong");
        // A wrong password leaves the session signed out and the login screen open, so the reader
        // can try again.
        login.findViewById(R.id.button_login).performClick();
        StandIn.settle();
        assertFalse(session.isLoggedIn());
        assertFalse(login.isFinishing());

        type(login, R.id.edittext_login_password, "secret");
        login.findViewById(R.id.button_login).performClick();
        StandIn.settle();
        assertTrue(session.isLoggedIn());
        // The screen reports RESULT_OK to its caller and finishes only after a successful sign-in.
        assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
        assertTrue(login.isFinishing());
    }

    @Test
    public void registrationChecksTheFormAndSignsTheNewAccountIn() {
        // Each call breaks one field and keeps the others valid, so each error constant is tied to
        // its own field. In the last call, "pw" against "px" is a confirmation that does not
        // match.
        assertEquals(RegistrationActivity.ERROR_FIRST_NAME, RegistrationActivity.validate("", "B", "a@b.co", "pw", "pw"));
        assertEquals(RegistrationActivity.ERROR_LAST_NAME, RegistrationActivity.validate("A", "", "a@b.co", "pw", "pw"));
        assertEquals(RegistrationActivity.ERROR_EMAIL, RegistrationActivity.validate("A", "B", "nope", "pw", "pw"));
        assertEquals(RegistrationActivity.ERROR_PASSWORD, RegistrationActivity.validate("A", "B", "a@b.co", "", ""));
        assertEquals(RegistrationActivity.ERROR_CONFIRM_PASSWORD, RegistrationActivity.validate("A", "B", "a@b.co", "pw", "px"));

        RegistrationActivity registration = standIn.start(RegistrationActivity.class, null);
        type(registration, R.id.edittext_registration_first_name, "Sam");
        type(registration, R.id.edittext_registration_last_name, "New");
        type(registration, R.id.edittext_registration_email, "sam.new@example.com");
        type(registration, R.id.edittext_registration_password, "pw");
        type(registration, R.id.edittext_registration_confirm_password, "pw");
        registration.findViewById(R.id.button_registration).performClick();
        StandIn.settle();
        assertTrue(session.isLoggedIn());
        // The account title is the first and last name joined by a space.
        assertEquals("Sam New", session.getUser().title);
        assertEquals(Activity.RESULT_OK, shadowOf(registration).getResultCode());
    }

    @Test
    public void signingOutInSettingsShowsTheLoginEntryAgain() {
        session.register("Jo", "Reader", "jo@example.com", "secret", null);
        SettingsActivity settings = standIn.start(SettingsActivity.class, null);
        TextView account = (TextView) settings.findViewById(R.id.sign_in);
        // While signed in, the settings entry reads as the logout label.
        assertEquals(settings.getString(R.string.label_logout), account.getText().toString());

        account.performClick();
        StandIn.settle();
        assertFalse(session.isLoggedIn());
        // After logout the same entry switches to the login and register label, and a second tap
        // starts LoginActivity.
        assertEquals(settings.getString(R.string.label_login_register), account.getText().toString());
        account.performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aPremiumStoryStaysRoadblockedUntilTheReaderIsASubscriber() {
        AppConfig config = ServiceLocator.getInstance(RuntimeEnvironment.getApplication()).get(AppConfig.class);
        ArticlePagerActivity pager = standIn.start(ArticlePagerActivity.class,
                ArticlePagerActivity.newIntent(RuntimeEnvironment.getApplication(), config.findSection("news"), 4));
        assertTrue(page(pager, 4) instanceof RoadblockFragment);

        page(pager, 4).getView().findViewById(R.id.subscribe).performClick();
        Intent subscribe = shadowOf(pager).getNextStartedActivity();
        // The subscribe button opens the configured subscribe URL as the intent's data.
        assertEquals(config.getSubscribeUrl(), subscribe.getDataString());

        page(pager, 4).getView().findViewById(R.id.login).performClick();
        // Login is started for a result, so the pager can check access again when the result comes
        // back.
        Intent login = shadowOf(pager).getNextStartedActivityForResult().intent;
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());

        session.register("Kim", "Reader", "kim@example.com", "pw", null);
        // receiveResult delivers the result to the pager. Being signed in without a subscription
        // still leaves the roadblock in place.
        shadowOf(pager).receiveResult(login, Activity.RESULT_OK, null);
        StandIn.settle();
        assertTrue(page(pager, 4) instanceof RoadblockFragment);

        IdentityService.getInstance().setSubscriber("kim@example.com", true);
        // refreshUser reloads the signed-in user so the subscriber flag set just above is seen.
        // The same result is then delivered again to make the pager check once more.
        session.refreshUser(null);
        shadowOf(pager).receiveResult(login, Activity.RESULT_OK, null);
        StandIn.settle();
        assertTrue(page(pager, 4) instanceof ArticleFragment);
    }

    /**
     * On a FragmentStatePagerAdapter, instantiateItem returns the fragment already held for the
     * position or creates one. This shows which fragment type holds that page.
     */
    private static Fragment page(ArticlePagerActivity activity, int position) {
        ViewPager pager = (ViewPager) activity.findViewById(R.id.article_pager_container);
        return (Fragment) ((FragmentStatePagerAdapter) pager.getAdapter()).instantiateItem(pager, position);
    }
}
