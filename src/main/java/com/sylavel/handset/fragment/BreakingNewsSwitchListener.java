/*
 * Forwards each check change of the breaking news switch to
 * NotificationSettingsFragment.onBreakingNewsChanged, which saves the new state or flips the
 * switch back when saving fails.
 */
package com.sylavel.handset.fragment;

import android.widget.CompoundButton;

/**
 * Listener for breaking news switch state changes.
 */
final class BreakingNewsSwitchListener implements CompoundButton.OnCheckedChangeListener {

    private final NotificationSettingsFragment fragment;

    /**
     * The constructor is private, so code outside this class builds instances through create.
     */
    private BreakingNewsSwitchListener(NotificationSettingsFragment fragment) {
        this.fragment = fragment;
    }

    public static CompoundButton.OnCheckedChangeListener create(NotificationSettingsFragment parent) {
        return new BreakingNewsSwitchListener(parent);
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        fragment.onBreakingNewsChanged(buttonView, isChecked);
    }
}
