/*
 * A TextView that multiplies every text size it gets by the reader's text-size multiplier, read
 * from TextSizePreferences each time.
 */
package com.sylavel.api.article.views;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;
import android.util.TypedValue;

import com.sylavel.api.article.util.TextSizePreferences;

/**
 * A text view whose text size follows the reader's text-size setting.
 */
public class ScaledTextSizeTextView extends AppCompatTextView {

    public ScaledTextSizeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Scales the size inflated from XML once. It calls super so the pixel value does not pass
        // through the override below and get scaled a second time.
        super.setTextSize(TypedValue.COMPLEX_UNIT_PX, getTextSize() * TextSizePreferences.getTextSizeMultiplier(context));
    }

    @Override
    public void setTextSize(int unit, float size) {
        // Each later size is scaled on the way in. For example, 16 sp with a multiplier of 1.25
        // becomes 20 sp.
        super.setTextSize(unit, size * TextSizePreferences.getTextSizeMultiplier(getContext()));
    }
}
