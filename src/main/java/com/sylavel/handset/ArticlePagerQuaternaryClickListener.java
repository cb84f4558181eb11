package com.sylavel.handset;

import android.view.View;


/**
 * Click adapter that hands the clicked view to the activity's static access$7700 entry point, with
 * no logic of its own.
 */
final class ArticlePagerQuaternaryClickListener implements View.OnClickListener {
    private final ArticlePagerActivity activity;

    private ArticlePagerQuaternaryClickListener(final ArticlePagerActivity activity) {
        this.activity = activity;
    }

    public static View.OnClickListener create(final ArticlePagerActivity activity) {
        return new ArticlePagerQuaternaryClickListener(activity);
    }

    @Override
    public void onClick(View view) {
        activity.dismissSnackbar(view);
    }
}
