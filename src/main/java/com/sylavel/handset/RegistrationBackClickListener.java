package com.sylavel.handset;

import android.view.View;


/**
 * Click adapter that hands the clicked view to RegistrationActivity.onBackClicked, with no logic of
 * its own.
 */
final class RegistrationBackClickListener implements View.OnClickListener {
    private final RegistrationActivity activity;

    private RegistrationBackClickListener(RegistrationActivity activity) {
        this.activity = activity;
    }

    /**
     * The factory returns a plain View.OnClickListener, and the listener holds the activity for as
     * long as it lives.
     */
    public static View.OnClickListener create(RegistrationActivity activity) {
        return new RegistrationBackClickListener(activity);
    }

    @Override
    public void onClick(View view) {
        activity.onBackClicked(view);
    }
}
