/*
 * Click listener tied to one WidgetItem fixed at creation: each click passes that item together
 * with the clicked view to the owning SectionFeedFragment's onWidgetClick.
 */
package com.sylavel.handset.fragment;

import android.view.View;

import com.sylavel.handset.config.WidgetItem;

final class WidgetClickListener implements View.OnClickListener {
    private final SectionFeedFragment owner;
    private final WidgetItem item;


    private WidgetClickListener(SectionFeedFragment owner, WidgetItem item) {
        this.owner = owner;
        this.item = item;
    }

    public static View.OnClickListener create(SectionFeedFragment owner, WidgetItem item) {
        return new WidgetClickListener(owner, item);
    }

    public void onClick(View view) {
        owner.onWidgetClick(item, view);
    }
}
