package com.sylavel.api.article.component;

import android.view.View;

final class ClickDelegate implements View.OnClickListener {

    private final ReadMoreRow.KeyEventsViewHolder handler;

    private ClickDelegate(ReadMoreRow.KeyEventsViewHolder handler) {
        this.handler = handler;
    }

    public static View.OnClickListener create(ReadMoreRow.KeyEventsViewHolder handler) {
        return new ClickDelegate(handler);
    }

    @Override
    public void onClick(View view) {
        ReadMoreRow.toggleReadMore(handler, view);
    }

}
