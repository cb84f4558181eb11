/*
 * A ViewPager that reports a single tap as a click on the page currently showing. A
 * GestureDetector watches the touch events the pager intercepts and calls the listener with
 * getCurrentItem().
 */
package com.sylavel.api.article.views;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;

/**
 * The scorecard carousel: a pager that reports a tap (not a swipe) on its current item.
 */
public class ScorecardViewPager extends ViewPager {

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    private OnItemClickListener listener;
    private final GestureDetector tapDetector;

    public ScorecardViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        tapDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                if (listener != null) {
                    listener.onItemClick(getCurrentItem());
                }
                // The return value has no effect on touch handling, because onInterceptTouchEvent
                // ignores the detector's result.
                return true;
            }
        });
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // Each event is shown to the detector without being consumed, so swiping and the
        // children's own touches still work.
        tapDetector.onTouchEvent(event);
        return super.onInterceptTouchEvent(event);
    }
}
