package com.sylavel.handset;

import android.view.View;


/**
 * Click adapter that hands the clicked view to EditMyNewsIntroActivity.onIntroClicked, with no
 * logic of its own.
 */
final class EditMyNewsIntroClickListener implements View.OnClickListener {
    private final EditMyNewsIntroActivity activity;

    private EditMyNewsIntroClickListener(EditMyNewsIntroActivity activity) {
        this.activity = activity;
    }

    public static View.OnClickListener create(EditMyNewsIntroActivity activity) {
        return new EditMyNewsIntroClickListener(activity);
    }

    @Override
    public void onClick(View view) {
        activity.onIntroClicked(view);
    }
}
