/*
 * Forwards each check change of the sport switch to NotificationSettingsFragment.onSportChanged,
 * which saves the new state or flips the switch back when saving fails.
 */
package com.sylavel.handset.fragment;

import android.widget.CompoundButton;

/**
 * Listener for sport switch state changes.
 */
final class SportSwitchListener implements CompoundButton.OnCheckedChangeListener {

    private final NotificationSettingsFragment fragment;

    private SportSwitchListener(NotificationSettingsFragment fragment) {
        this.fragment = fragment;
    }

    public static CompoundButton.OnCheckedChangeListener create(NotificationSettingsFragment parent) {
        return new SportSwitchListener(parent);
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // onSportChanged is package-private, so it is called directly without a dispatcher.
        fragment.onSportChanged(buttonView, isChecked);
    }
}
