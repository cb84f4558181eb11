package com.sylavel.handset;

import android.view.View;


/**
 * Click adapter that hands the clicked view to EditMyNewsActivity.access$5000, with no logic of
 * its own.
 */
final class EditMyNewsClickListener implements View.OnClickListener {
    private final EditMyNewsActivity activity;

    private EditMyNewsClickListener(EditMyNewsActivity activity) {
        this.activity = activity;
    }

    public static View.OnClickListener create(EditMyNewsActivity activity) {
        return new EditMyNewsClickListener(activity);
    }

    @Override
    public void onClick(View view) {
        activity.onDoneClicked(view);
    }
}
