/*
 * Reads the form, checks it with validate and only then calls UserSession.register. The resulting
 * error code drives the layout through setErrorType, and a progress flag covers the request.
 * Success returns RESULT_OK and finishes; failure shows a message bar that tells an existing
 * account apart from any other error.
 */
package com.sylavel.handset;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.util.Patterns;
import android.view.View;

import com.sylavel.api.account.auth.AuthCallback;
import com.sylavel.api.account.auth.AuthResult;
import com.sylavel.api.auth.session.UserSession;
import com.sylavel.handset.databinding.RegistrationBinding;
import com.sylavel.handset.messagebar.MessageBar;

/**
 * Sign-up with name, email and password; the new account is signed in and RESULT_OK returned.
 */
public class RegistrationActivity extends BaseActivity {

    /**
     * Codes bound to the layout; their numbers are not in form order, and validate alone decides
     * which one wins.
     */
    static final int ERROR_NONE = 0;
    static final int ERROR_FIRST_NAME = 1;
    static final int ERROR_CONFIRM_PASSWORD = 2;
    static final int ERROR_LAST_NAME = 3;
    static final int ERROR_EMAIL = 4;
    static final int ERROR_PASSWORD = 5;

    private RegistrationBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_registration);
        setSupportActionBar(binding.toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        binding.toolbar.setNavigationOnClickListener(RegistrationBackClickListener.create(this));
        binding.setClickListener(RegistrationClickListener.create(this));
    }

    /** The first field that is wrong, in the form's order. */
    static int validate(String firstName, String lastName, String email, String password, String confirm) {
        // Returns the first failing check: with first name "A", last name empty and a bad email,
        // the result is ERROR_LAST_NAME (3), not ERROR_EMAIL.
        if (firstName.isEmpty()) {
            return ERROR_FIRST_NAME;
        }
        if (lastName.isEmpty()) {
            return ERROR_LAST_NAME;
        }
        if (!Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
            return ERROR_EMAIL;
        }
        if (password.isEmpty()) {
            return ERROR_PASSWORD;
        }
        // The confirmation is compared exactly, and a mismatch is reported only once every other
        // field passes.
        return password.equals(confirm) ? ERROR_NONE : ERROR_CONFIRM_PASSWORD;
    }

    void onRegisterClicked(View view) {
        // Names and email are trimmed but passwords are not, so spaces in a password count and
        // must match.
        String firstName = binding.firstNameField.getText().toString().trim();
        String lastName = binding.lastNameField.getText().toString().trim();
        String email = binding.emailField.getText().toString().trim();
        String password = binding.passwordField.getText().toString();
        int error = validate(firstName, lastName, email, password, binding.confirmPasswordField.getText().toString());
        // Set on success too, which clears an error shown earlier.
        binding.setErrorType(error);
        if (error != ERROR_NONE) {
            return;
        }
        // Cleared again in both callbacks, so a failure leaves the form usable.
        binding.setShowProgress(true);
        UserSession.getInstance(this).register(firstName, lastName, email, password, new AuthCallback() {
            @Override
            public void onSuccess(AuthResult result) {
                binding.setShowProgress(false);
                setResult(RESULT_OK);
                finish();
            }

            @Override
            public void onFailure(AuthResult result, int statusCode, String message) {
                binding.setShowProgress(false);
                MessageBar.make(binding.loginInfoLayout, result == AuthResult.FAILURE_ACCOUNT_EXISTS
                        ? R.string.registration_error_exists : R.string.error_msg_unexpected, 3000L).show();
            }
        });
    }

    void onBackClicked(View view) {
        finish();
    }
}
