package com.sylavel.handset;

import android.view.View;


/**
 * Click adapter that hands the clicked view to MainActivity.onEditClicked, with no logic of its
 * own.
 */
final class MainActivityClickListener implements View.OnClickListener {
    private final MainActivity activity;

    private MainActivityClickListener(MainActivity activity) {
        this.activity = activity;
    }

    public static View.OnClickListener create(MainActivity activity) {
        return new MainActivityClickListener(activity);
    }

    @Override
    public void onClick(View view) {
        activity.onEditClicked(view);
    }
}
