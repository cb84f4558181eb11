package com.sylavel.handset;

import android.view.View;


/**
 * Click adapter that hands the clicked view to ArticlePagerActivity.dismissSnackbar, with no logic
 * of its own.
 */
final class ArticlePagerSnackbarClickListener implements View.OnClickListener {
    /**
     * Holds the activity strongly for as long as any view keeps this listener.
     */
    private final ArticlePagerActivity activity;

    private ArticlePagerSnackbarClickListener(final ArticlePagerActivity activity) {
        this.activity = activity;
    }

    /**
     * Callers see only the plain interface type.
     */
    public static View.OnClickListener create(final ArticlePagerActivity activity) {
        return new ArticlePagerSnackbarClickListener(activity);
    }

    @Override
    public void onClick(View view) {
        activity.dismissSnackbar(view);
    }
}
