/*
 * A click listener that passes each clicked view to the wrapped SettingsActivity.CapiIdDialog's
 * dismissDialog. Instances come only from create, because the constructor is private.
 */
package com.sylavel.handset;

import android.view.View;


final class CapiIdDialogCloseClickListener implements View.OnClickListener {
    private final SettingsActivity.CapiIdDialog dialog;

    private CapiIdDialogCloseClickListener(SettingsActivity.CapiIdDialog dialog) {
        this.dialog = dialog;
    }

    public static View.OnClickListener create(SettingsActivity.CapiIdDialog dialog) {
        return new CapiIdDialogCloseClickListener(dialog);
    }

    @Override
    public void onClick(View view) {
        dialog.dismissDialog(view);
    }
}
