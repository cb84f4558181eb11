/*
 * Validates the email and password fields, signs in through UserSession and finishes with
 * RESULT_OK on success. Submission starts from the login button or from the keyboard's done action
 * on the password field, and both run submit. submit trims the email, validates both fields and
 * binds the resulting state to the layout before any network call. The loading flag is bound on
 * while the login runs and cleared in both callbacks. The forgot-password text and button open a
 * web page instead.
 */
package com.sylavel.handset;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.net.Uri;
import android.os.Bundle;
import android.util.Patterns;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.sylavel.api.account.auth.AuthCallback;
import com.sylavel.api.account.auth.AuthResult;
import com.sylavel.api.auth.session.UserSession;
import com.sylavel.handset.databinding.ActivityLoginBinding;
import com.sylavel.handset.messagebar.MessageBar;

/**
 * Email and password sign-in. A successful sign-in returns RESULT_OK to the screen that asked for it.
 */
public class LoginActivity extends BaseActivity {

    /**
     * Values bound to the layout through setState; validate always returns exactly one of them.
     */
    static final int STATE_OK = 0;
    static final int STATE_EMAIL_ERROR = 1;
    static final int STATE_PASSWORD_ERROR = 2;
    static final int STATE_BOTH_ERRORS = 3;

    private ActivityLoginBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_login);
        setSupportActionBar(binding.toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        binding.toolbar.setNavigationOnClickListener(v -> finish());
        binding.setClickListener(LoginClickListener.create(this));
        binding.editPassword.setOnEditorActionListener(LoginEditorActionListener.create(this));
    }

    /** The log-in button submits; the forgot-password text and button open the reset page. */
    void onButtonClicked(View view) {
        if (view == binding.textForgot || view == binding.buttonForgot) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.forgot_password_url))));
        } else {
            submit();
        }
    }

    boolean onPasswordAction(TextView view, int actionId, KeyEvent event) {
        // Returning true consumes the done action so it is not handled again; any other action
        // falls through to the default handling.
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            submit();
            return true;
        }
        return false;
    }

    /** 0 when both fields can be sent, else which of them is wrong. */
    static int validate(String email, String password) {
        boolean emailError = email.isEmpty() || !Patterns.EMAIL_ADDRESS.matcher(email).matches();
        boolean passwordError = password.isEmpty();
        // For example, an empty email with the password "x" gives STATE_EMAIL_ERROR (1), and both
        // fields empty gives STATE_BOTH_ERRORS (3).
        return emailError && passwordError ? STATE_BOTH_ERRORS : emailError ? STATE_EMAIL_ERROR
                : passwordError ? STATE_PASSWORD_ERROR : STATE_OK;
    }

    private void submit() {
        // Only the email is trimmed; the password is sent exactly as typed, spaces included.
        String email = binding.editEmail.getText().toString().trim();
        String password = binding.editPassword.getText().toString();
        int state = validate(email, password);
        binding.setState(state);
        if (state != STATE_OK) {
            return;
        }
        binding.setLoaded(true);
        UserSession session = UserSession.getInstance(this);
        // Initialized only on demand, so a session already set up elsewhere keeps its settings;
        // both long arguments are 86400000 ms, which is one day.
        if (!session.isInitialized()) {
            session.init(getString(R.string.person_api_key), getString(R.string.idp_site_name), 86400000L, 86400000L);
        }
        session.login(email, password, new AuthCallback() {
            @Override
            public void onSuccess(AuthResult result) {
                binding.setLoaded(false);
                setResult(RESULT_OK);
                finish();
            }

            @Override
            public void onFailure(AuthResult result, int statusCode, String message) {
                binding.setLoaded(false);
                // Wrong credentials get their own message; every other failure result shows the
                // generic error, each for 3000 ms.
                MessageBar.make(binding.layoutLogin, result == AuthResult.FAILURE_INVALID_CREDENTIALS
                        ? R.string.login_error_credentials : R.string.error_msg_unexpected, 3000L).show();
            }
        });
    }
}
