/*
 * Click listener that passes a key-events row's holder and the clicked view to
 * KeyEventsComponent.toggleReadMore. Instances come only from create, because the constructor is
 * private.
 */
package com.sylavel.api.article.component;

import android.view.View;

final class ReadMoreClickListener implements View.OnClickListener {

    private final KeyEventsComponent.KeyEventsViewHolder holder;

    private ReadMoreClickListener(KeyEventsComponent.KeyEventsViewHolder holder) {
        this.holder = holder;
    }

    public static View.OnClickListener create(KeyEventsComponent.KeyEventsViewHolder holder) {
        return new ReadMoreClickListener(holder);
    }

    @Override
    public void onClick(View view) {
        KeyEventsComponent.toggleReadMore(holder, view);
    }

}
