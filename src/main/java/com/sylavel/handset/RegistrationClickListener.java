package com.sylavel.handset;

import android.view.View;


/**
 * Click adapter that hands the clicked view to RegistrationActivity.onRegisterClicked, with no
 * logic of its own.
 */
final class RegistrationClickListener implements View.OnClickListener {
    private final RegistrationActivity activity;

    private RegistrationClickListener(RegistrationActivity activity) {
        this.activity = activity;
    }

    public static View.OnClickListener create(RegistrationActivity activity) {
        return new RegistrationClickListener(activity);
    }

    @Override
    public void onClick(View view) {
        activity.onRegisterClicked(view);
    }
}
