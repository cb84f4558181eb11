/*
 * ScrollView that remembers the last ExpandableTextView that reported itself after a click, and
 * collapses the previously remembered one when a different one reports.
 */
package com.sylavel.handset.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ScrollView;

public class CoordinatorScrollView extends ScrollView {
    ExpandableTextView expandedText;

    public CoordinatorScrollView(Context context) {
        super(context);
    }

    public CoordinatorScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CoordinatorScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setExpandedView(View view) {
        if (expandedText != view) {
            if (expandedText != null && !expandedText.isCollapsed()) {
                // Passing false keeps the collapsing view from calling back into setExpandedView
                // when its animation ends.
                expandedText.toggleExpansion(false);
            }
            // Callers must pass an ExpandableTextView, since any other view type throws
            // ClassCastException here.
            expandedText = (ExpandableTextView) view;
        }
    }
}
