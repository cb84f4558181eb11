package com.sylavel.handset;

import android.view.View;


/**
 * Click adapter that hands the clicked view to EditMyNewsActivity.onBackClicked, with no logic of
 * its own.
 */
final class EditMyNewsBackClickListener implements View.OnClickListener {
    /**
     * Holds the activity strongly while any view keeps this listener.
     */
    private final EditMyNewsActivity activity;

    private EditMyNewsBackClickListener(EditMyNewsActivity activity) {
        this.activity = activity;
    }

    /**
     * Callers see only the plain interface.
     */
    public static View.OnClickListener create(EditMyNewsActivity activity) {
        return new EditMyNewsBackClickListener(activity);
    }

    @Override
    public void onClick(View view) {
        activity.onBackClicked(view);
    }
}
