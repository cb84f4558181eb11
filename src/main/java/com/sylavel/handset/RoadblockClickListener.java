package com.sylavel.handset;

import android.view.View;


/**
 * Click adapter that hands the clicked view to RoadblockActivity.onCloseClicked, with no logic of
 * its own.
 */
final class RoadblockClickListener implements View.OnClickListener {
    private final RoadblockActivity activity;

    private RoadblockClickListener(RoadblockActivity activity) {
        this.activity = activity;
    }

    public static View.OnClickListener create(RoadblockActivity activity) {
        return new RoadblockClickListener(activity);
    }

    @Override
    public void onClick(View view) {
        activity.onCloseClicked(view);
    }
}
