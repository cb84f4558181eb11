package com.sylavel.handset;

import android.view.View;


/**
 * Click adapter that hands the clicked view to ArticlePagerActivity.onCommentsClicked, with no
 * logic of its own.
 */
final class ArticlePagerCommentsClickListener implements View.OnClickListener {
    /**
     * Holds the activity strongly for as long as any view keeps this listener.
     */
    private final ArticlePagerActivity activity;

    private ArticlePagerCommentsClickListener(final ArticlePagerActivity activity) {
        this.activity = activity;
    }

    /**
     * Callers see only the plain interface type.
     */
    public static View.OnClickListener create(final ArticlePagerActivity activity) {
        return new ArticlePagerCommentsClickListener(activity);
    }

    @Override
    public void onClick(View view) {
        activity.onCommentsClicked(view);
    }
}
