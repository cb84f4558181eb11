package com.sylavel.handset;

import android.view.View;


/**
 * Click adapter that hands the clicked view to RegistrationActivity.access$5300, with no logic of
 * its own.
 */
final class RegistrationSecondaryClickListener implements View.OnClickListener {
    private final RegistrationActivity activity;

    private RegistrationSecondaryClickListener(RegistrationActivity activity) {
        this.activity = activity;
    }

    public static View.OnClickListener create(RegistrationActivity activity) {
        return new RegistrationSecondaryClickListener(activity);
    }

    @Override
    public void onClick(View view) {
        activity.onBackClicked(view);
    }
}
