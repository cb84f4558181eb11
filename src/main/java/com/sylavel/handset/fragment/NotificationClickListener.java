/*
 * Click listener for the notification row: each click passes its view to
 * SettingsFragment.onNotificationClicked, which hands NOTIFICATION to the settings listener.
 */
package com.sylavel.handset.fragment;

import android.view.View;

final class NotificationClickListener implements View.OnClickListener {
    private final SettingsFragment owner;


    private NotificationClickListener(SettingsFragment owner) {
        this.owner = owner;
    }

    public static View.OnClickListener create(SettingsFragment owner) {
        return new NotificationClickListener(owner);
    }

    public void onClick(View view) {
        owner.onNotificationClicked(view);
    }
}
