package com.sylavel.handset;

import android.view.View;


/**
 * Click adapter that hands the clicked view to EditMyNewsActivity.access$5100, with no logic of
 * its own.
 */
final class EditMyNewsSecondaryClickListener implements View.OnClickListener {
    private final EditMyNewsActivity activity;

    private EditMyNewsSecondaryClickListener(EditMyNewsActivity activity) {
        this.activity = activity;
    }

    public static View.OnClickListener create(EditMyNewsActivity activity) {
        return new EditMyNewsSecondaryClickListener(activity);
    }

    @Override
    public void onClick(View view) {
        activity.onBackClicked(view);
    }
}
