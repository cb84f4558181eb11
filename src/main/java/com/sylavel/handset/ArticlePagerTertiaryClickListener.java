package com.sylavel.handset;

import android.view.View;


/**
 * Click adapter that hands the clicked view to the activity's static access$7600 entry point, with
 * no logic of its own.
 */
final class ArticlePagerTertiaryClickListener implements View.OnClickListener {
    private final ArticlePagerActivity activity;

    private ArticlePagerTertiaryClickListener(final ArticlePagerActivity activity) {
        this.activity = activity;
    }

    public static View.OnClickListener create(final ArticlePagerActivity activity) {
        return new ArticlePagerTertiaryClickListener(activity);
    }

    @Override
    public void onClick(View view) {
        activity.onCommentsClicked(view);
    }
}
