/*
 * PositionCallback that forwards every reported position unchanged to the owning
 * SectionFeedFragment's scrollToPosition; each create call makes one instance bound to its owner.
 */
package com.sylavel.handset.fragment;

import com.sylavel.api.article.component.PositionCallback;

final class ScrollCallback implements PositionCallback {
    private final SectionFeedFragment owner;


    private ScrollCallback(SectionFeedFragment owner) {
        this.owner = owner;
    }

    public static PositionCallback create(SectionFeedFragment owner) {
        return new ScrollCallback(owner);
    }

    @Override
    public void onPosition(int position) {
        owner.scrollToPosition(position);
    }
}
