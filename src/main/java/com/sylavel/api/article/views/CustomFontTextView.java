package com.sylavel.api.article.views;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

/**
 * The text view of the My News intro; its typeface is set by the binding or the screen that shows it.
 */
public class CustomFontTextView extends AppCompatTextView {

    /**
     * Only the XML-inflation constructor exists, so creating this view from code needs an
     * AttributeSet.
     */
    public CustomFontTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
