package com.sylavel.handset;

import android.view.View;


final class SettingsClickListener implements View.OnClickListener {
    /**
     * Click adapter that dismisses the given dialog with the clicked view.
     */
    private final SettingsActivity.CapiIdDialog listener;

    private SettingsClickListener(SettingsActivity.CapiIdDialog listener) {
        this.listener = listener;
    }

    public static View.OnClickListener create(SettingsActivity.CapiIdDialog listener) {
        return new SettingsClickListener(listener);
    }

    @Override
    public void onClick(View view) {
        listener.dismissDialog(view);
    }
}
