/*
 * Click listener for the text size row: each click passes its view to
 * SettingsFragment.onTextSizeClicked, which hands FONT_SIZE to the settings listener.
 */
package com.sylavel.handset.fragment;

import android.view.View;

final class TextSizeClickListener implements View.OnClickListener {
    private final SettingsFragment owner;


    private TextSizeClickListener(SettingsFragment owner) {
        this.owner = owner;
    }

    public static View.OnClickListener create(SettingsFragment owner) {
        return new TextSizeClickListener(owner);
    }

    public void onClick(View view) {
        owner.onTextSizeClicked(view);
    }
}
