/*
 * Redraws a TextView each time an AnimatedFrameSpan ticks, by calling
 * TextFormatter.invalidateView, which posts an invalidate.
 */
package com.sylavel.api.article.util;

import android.widget.TextView;

final class TextViewInvalidator implements AnimatedFrameSpan.FrameListener {
    private final TextView view;

    private TextViewInvalidator(TextView view) {
        this.view = view;
    }

    public static AnimatedFrameSpan.FrameListener create(TextView view) {
        return new TextViewInvalidator(view);
    }

    @Override
    public void onFrameChanged() {
        TextFormatter.invalidateView(view);
    }
}
