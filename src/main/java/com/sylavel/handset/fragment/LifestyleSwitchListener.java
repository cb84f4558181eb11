/*
 * Forwards each check change of the lifestyle switch to the fragment, which saves the new state
 * under its key or flips the switch back when saving fails.
 */
package com.sylavel.handset.fragment;

import android.widget.CompoundButton;

/**
 * Listener for lifestyle switch state changes.
 */
final class LifestyleSwitchListener implements CompoundButton.OnCheckedChangeListener {

    private final NotificationSettingsFragment fragment;

    private LifestyleSwitchListener(NotificationSettingsFragment fragment) {
        this.fragment = fragment;
    }

    public static CompoundButton.OnCheckedChangeListener create(NotificationSettingsFragment parent) {
        return new LifestyleSwitchListener(parent);
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // onLifestyleChanged is private to the fragment, so the call goes through its static
        // package-private dispatcher.
        NotificationSettingsFragment.dispatchLifestyleChanged(fragment, buttonView, isChecked);
    }
}
