package com.sylavel.handset;

import android.view.View;

import java.lang.invoke.LambdaForm$Hidden;

/**
 * Forwards every click to the activity it was built with, passing the clicked view through
 * unchanged.
 */
final class ArticlePagerPrimaryClickListener implements View.OnClickListener {
    private final ArticlePagerActivity activity;

    private ArticlePagerPrimaryClickListener(final ArticlePagerActivity activity) {
        this.activity = activity;
    }

    public static View.OnClickListener create(final ArticlePagerActivity activity) {
        return new ArticlePagerPrimaryClickListener(activity);
    }

    @Override
    @LambdaForm$Hidden
    public void onClick(View view) {
        activity.onPrimaryClick(view);
    }
}
