package com.sylavel.handset.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;

/**
 * An expandable list whose groups open with their children fading in.
 */
public class AnimatedExpandableListView extends ExpandableListView {

    /**
     * Milliseconds. The fade after a group opens runs this long.
     */
    private static final long ANIMATION_DURATION = 200;

    public AnimatedExpandableListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * An adapter whose children are given by {@link #getRealChildView} and {@link #getRealChildrenCount}.
     */
    public abstract static class AnimatedExpandableListAdapter extends BaseExpandableListAdapter {

        public abstract View getRealChildView(int groupPosition, int childPosition, boolean isLastChild,
                                              View convertView, ViewGroup parent);

        public abstract int getRealChildrenCount(int groupPosition);

        @Override
        public final View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView,
                                       ViewGroup parent) {
            // A recycled AnimatingHeaderView is dropped, so getRealChildView gets null and makes a
            // fresh row instead of reusing a view of the wrong kind.
            if (convertView instanceof AnimatingHeaderView) {
                convertView = null;
            }
            return getRealChildView(groupPosition, childPosition, isLastChild, convertView, parent);
        }

        /**
         * Final so that subclasses give their counts only through getRealChildrenCount.
         */
        @Override
        public final int getChildrenCount(int groupPosition) {
            return getRealChildrenCount(groupPosition);
        }
    }

    /** A view that a recycled row may be while a group animates; adapters make a fresh view for it. */
    public static class AnimatingHeaderView extends View {
        public AnimatingHeaderView(Context context) {
            super(context);
        }
    }

    /**
     * The fade runs whatever expandGroup returns, so it also plays when the group was already
     * open.
     */
    public boolean expandGroupWithAnimation(int groupPosition) {
        boolean expanded = expandGroup(groupPosition);
        fadeIn();
        return expanded;
    }

    public boolean collapseGroupWithAnimation(int groupPosition) {
        return collapseGroup(groupPosition);
    }

    /** Fades the list's content in after a group opens. */
    private void fadeIn() {
        Animation animation = new Animation() {
            @Override
            protected void applyTransformation(float interpolatedTime, Transformation t) {
                // Alpha goes from 0 to 1 over the duration. The animation is started on the list,
                // so the whole list fades in, not only the new children.
                t.setAlpha(interpolatedTime);
            }
        };
        animation.setDuration(ANIMATION_DURATION);
        startAnimation(animation);
    }
}
