package com.sylavel.handset.fragment;

import android.view.View;

/**
 * Sign-in row: signs out when logged in, otherwise opens login.
 */
final class SignInClickListener implements View.OnClickListener {
    private final SettingsFragment owner;


    private SignInClickListener(SettingsFragment owner) {
        this.owner = owner;
    }

    public static View.OnClickListener create(SettingsFragment owner) {
        return new SignInClickListener(owner);
    }

    public void onClick(View view) {
        owner.onAccountClicked(view);
    }
}
