package com.sylavel.handset;

import android.view.View;


/**
 * Click adapter that hands the clicked view to DeepLinkedArticleActivity.onBackClicked, with no
 * logic of its own.
 */
final class DeepLinkedArticleBackClickListener implements View.OnClickListener {
    /**
     * Holds the activity strongly for as long as any view keeps this listener.
     */
    private final DeepLinkedArticleActivity activity;

    private DeepLinkedArticleBackClickListener(DeepLinkedArticleActivity activity) {
        this.activity = activity;
    }

    /**
     * Callers see only the plain interface type.
     */
    public static View.OnClickListener create(DeepLinkedArticleActivity activity) {
        return new DeepLinkedArticleBackClickListener(activity);
    }

    @Override
    public void onClick(View view) {
        activity.onBackClicked(view);
    }
}
