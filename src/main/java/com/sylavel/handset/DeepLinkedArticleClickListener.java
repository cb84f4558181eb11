package com.sylavel.handset;

import android.view.View;


/**
 * Click adapter that hands the clicked view to DeepLinkedArticleActivity.access$5400, with no
 * logic of its own.
 */
final class DeepLinkedArticleClickListener implements View.OnClickListener {
    private final DeepLinkedArticleActivity activity;

    private DeepLinkedArticleClickListener(DeepLinkedArticleActivity activity) {
        this.activity = activity;
    }

    public static View.OnClickListener create(DeepLinkedArticleActivity activity) {
        return new DeepLinkedArticleClickListener(activity);
    }

    @Override
    public void onClick(View view) {
        activity.onBackClicked(view);
    }
}
