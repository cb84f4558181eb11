/*
 * Click adapter that forwards the clicked view to ArticlePagerActivity.onBackClicked, with no
 * logic of its own; create hides the constructor so callers only see a View.OnClickListener.
 */
package com.sylavel.handset;

import android.view.View;


final class ArticlePagerBackClickListener implements View.OnClickListener {
    private final ArticlePagerActivity activity;

    private ArticlePagerBackClickListener(final ArticlePagerActivity activity) {
        this.activity = activity;
    }

    public static View.OnClickListener create(final ArticlePagerActivity activity) {
        return new ArticlePagerBackClickListener(activity);
    }

    @Override
    public void onClick(View view) {
        activity.onBackClicked(view);
    }
}
