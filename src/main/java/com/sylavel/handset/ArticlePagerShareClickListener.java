package com.sylavel.handset;

import android.view.View;


/**
 * Click adapter that hands the clicked view to ArticlePagerActivity.onShareClicked, with no logic
 * of its own.
 */
final class ArticlePagerShareClickListener implements View.OnClickListener {
    /**
     * Holds the activity strongly while any view keeps this listener.
     */
    private final ArticlePagerActivity activity;

    private ArticlePagerShareClickListener(final ArticlePagerActivity activity) {
        this.activity = activity;
    }

    /**
     * Callers see only the plain interface.
     */
    public static View.OnClickListener create(final ArticlePagerActivity activity) {
        return new ArticlePagerShareClickListener(activity);
    }

    @Override
    public void onClick(View view) {
        activity.onShareClicked(view);
    }
}
