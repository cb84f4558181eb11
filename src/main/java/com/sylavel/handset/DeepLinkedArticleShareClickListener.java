/*
 * Click adapter that forwards clicks to DeepLinkedArticleActivity.onShareClicked, supplying an
 * AnalyticsTracker captured at creation along with the clicked view.
 */
package com.sylavel.handset;

import android.view.View;

import com.sylavel.android_analytics.AnalyticsTracker;


final class DeepLinkedArticleShareClickListener implements View.OnClickListener {
    private final DeepLinkedArticleActivity activity;
    /**
     * Held for the listener's lifetime and handed to the activity on each click; this class
     * records nothing itself.
     */
    private final AnalyticsTracker tracker;

    private DeepLinkedArticleShareClickListener(DeepLinkedArticleActivity activity,
                                                  AnalyticsTracker tracker) {
        this.activity = activity;
        this.tracker = tracker;
    }

    /**
     * Static factory, so callers get a plain View.OnClickListener and never reach the constructor.
     */
    public static View.OnClickListener create(DeepLinkedArticleActivity activity,
                                              AnalyticsTracker tracker) {
        return new DeepLinkedArticleShareClickListener(
                activity, tracker);
    }

    @Override
    public void onClick(View view) {
        // The tracker is passed before the view, matching the order onShareClicked expects.
        activity.onShareClicked(tracker, view);
    }
}
