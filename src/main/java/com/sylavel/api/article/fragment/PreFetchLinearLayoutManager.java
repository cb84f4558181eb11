package com.sylavel.api.article.fragment;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

/**
 * Lays out a fixed extra band of pixels beyond the viewport so off-screen rows are bound before
 * they scroll into view.
 */
public class PreFetchLinearLayoutManager extends LinearLayoutManager {

    /**
     * Default of 5000 px applies to every constructor except the one that takes an explicit value.
     */
    private int extraLayoutSpace = 5000;

    /**
     * Creates a layout manager that lays out extra space beyond the visible area.
     *
     * @param context          Current context, will be used to access resources.
     * @param extraLayoutSpace Extra layout space reported by {@link #getExtraLayoutSpace}.
     */
    public PreFetchLinearLayoutManager(Context context, int extraLayoutSpace) {
        super(context);
        this.extraLayoutSpace = extraLayoutSpace;
    }

    public PreFetchLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    public PreFetchLinearLayoutManager(Context context, AttributeSet attrs, int defStyleAttr,
                                       int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * Returns the same value regardless of state, so extra space is also laid out when not
     * scrolling.
     */
    @Override
    protected int getExtraLayoutSpace(RecyclerView.State state) {
        return extraLayoutSpace;
    }
}
