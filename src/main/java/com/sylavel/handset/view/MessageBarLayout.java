/*
 * RelativeLayout subclass that adds nothing beyond the platform constructors;
 * BottomNavigationBar.Behavior checks for this type so that the bar sits above it in a
 * CoordinatorLayout. The four-argument constructor requires Lollipop.
 */
package com.sylavel.handset.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class MessageBarLayout extends RelativeLayout {
    public MessageBarLayout(Context context) {
        super(context);
    }

    public MessageBarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MessageBarLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public MessageBarLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }
}
