package com.sylavel.handset;

import android.view.View;


/**
 * Click adapter that hands the clicked view to LoginActivity.onButtonClicked, with no logic of its
 * own.
 */
final class LoginClickListener implements View.OnClickListener {
    private final LoginActivity activity;

    private LoginClickListener(LoginActivity activity) {
        this.activity = activity;
    }

    public static View.OnClickListener create(LoginActivity activity) {
        return new LoginClickListener(activity);
    }

    @Override
    public void onClick(View view) {
        activity.onButtonClicked(view);
    }
}
