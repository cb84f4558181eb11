/*
 * Forwards each check change of the business switch to the fragment, which saves the new state
 * under the business key or flips the switch back when saving fails.
 */
package com.sylavel.handset.fragment;

import android.widget.CompoundButton;

/**
 * Listener for business switch state changes.
 */
final class BusinessSwitchListener implements CompoundButton.OnCheckedChangeListener {

    private final NotificationSettingsFragment fragment;

    private BusinessSwitchListener(NotificationSettingsFragment fragment) {
        this.fragment = fragment;
    }

    public static CompoundButton.OnCheckedChangeListener create(NotificationSettingsFragment parent) {
        return new BusinessSwitchListener(parent);
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // onBusinessChanged is private to the fragment, so the call goes through its static
        // package-private dispatcher.
        NotificationSettingsFragment.dispatchBusinessChanged(fragment, buttonView, isChecked);
    }
}
