/*
 * Click listener for the About row: each click passes its view to SettingsFragment.onAboutClicked,
 * and instances are made only through create.
 */
package com.sylavel.handset.fragment;

import android.view.View;

final class AboutClickListener implements View.OnClickListener {
    private final SettingsFragment owner;


    private AboutClickListener(SettingsFragment owner) {
        this.owner = owner;
    }

    public static View.OnClickListener create(SettingsFragment owner) {
        return new AboutClickListener(owner);
    }

    public void onClick(View view) {
        owner.onAboutClicked(view);
    }
}
