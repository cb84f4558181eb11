package com.sylavel.api.article.component;

import android.view.View;

final class ClickDelegate implements View.OnClickListener {

    private final KeyEventsComponent.KeyEventsViewHolder handler;

    private ClickDelegate(KeyEventsComponent.KeyEventsViewHolder handler) {
        this.handler = handler;
    }

    public static View.OnClickListener create(KeyEventsComponent.KeyEventsViewHolder handler) {
        return new ClickDelegate(handler);
    }

    @Override
    public void onClick(View view) {
        KeyEventsComponent.toggleReadMore(handler, view);
    }

}
