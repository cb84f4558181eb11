/*
 * Forwards each check change of the entertainment switch to the fragment, which saves the new
 * state under its key or flips the switch back when saving fails.
 */
package com.sylavel.handset.fragment;

import android.widget.CompoundButton;

/**
 * Listener for entertainment switch state changes.
 */
final class EntertainmentSwitchListener implements CompoundButton.OnCheckedChangeListener {

    private final NotificationSettingsFragment fragment;

    private EntertainmentSwitchListener(NotificationSettingsFragment fragment) {
        this.fragment = fragment;
    }

    public static CompoundButton.OnCheckedChangeListener create(NotificationSettingsFragment parent) {
        return new EntertainmentSwitchListener(parent);
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // onEntertainmentChanged is package-private, so this listener calls it directly without a
        // dispatcher.
        fragment.onEntertainmentChanged(buttonView, isChecked);
    }
}
