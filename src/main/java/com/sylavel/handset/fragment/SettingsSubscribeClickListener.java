/*
 * Click listener for the subscribe row: each click passes its view to
 * SettingsFragment.onSubscribeClicked, which opens the configured subscribe URL.
 */
package com.sylavel.handset.fragment;

import android.view.View;

final class SettingsSubscribeClickListener implements View.OnClickListener {
    private final SettingsFragment owner;


    private SettingsSubscribeClickListener(SettingsFragment owner) {
        this.owner = owner;
    }

    public static View.OnClickListener create(SettingsFragment owner) {
        return new SettingsSubscribeClickListener(owner);
    }

    public void onClick(View view) {
        owner.onSubscribeClicked(view);
    }
}
