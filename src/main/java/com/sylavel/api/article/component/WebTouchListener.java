/*
 * Passes every touch on the web row's WebView to its WebViewHolder and returns the holder's
 * answer, which is false, so the WebView still handles the event.
 */
package com.sylavel.api.article.component;

import android.view.MotionEvent;
import android.view.View;

final class WebTouchListener implements View.OnTouchListener {

    private final WebCard.WebViewHolder holder;

    private WebTouchListener(WebCard.WebViewHolder holder) {
        this.holder = holder;
    }

    public static View.OnTouchListener create(WebCard.WebViewHolder holder) {
        return new WebTouchListener(holder);
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        return this.holder.onTouch(view, motionEvent);
    }

}
