package com.sylavel.handset;

import android.view.View;


/**
 * Click adapter that hands the clicked view to EditMyNewsActivity.onDoneClicked, with no logic of
 * its own.
 */
final class EditMyNewsDoneClickListener implements View.OnClickListener {
    private final EditMyNewsActivity activity;

    private EditMyNewsDoneClickListener(EditMyNewsActivity activity) {
        this.activity = activity;
    }

    /**
     * The activity is held for as long as this listener lives, so the listener should not outlive
     * the activity.
     */
    public static View.OnClickListener create(EditMyNewsActivity activity) {
        return new EditMyNewsDoneClickListener(activity);
    }

    @Override
    public void onClick(View view) {
        activity.onDoneClicked(view);
    }
}
