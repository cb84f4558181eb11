/*
 * Sets the offsets of each cell so that every column ends up with the same total horizontal gap,
 * splitting the spacing between a cell's left and right by its column. includeEdge chooses between
 * padding the outer edges and leaving them flush.
 */
package com.sylavel.handset.view;

import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Even spacing between the cells of a grid, and around it when the edges are included. On tablets every cell
 * is one column; on phones a cell may span the whole row.
 */
public class RecyclerViewSpacesItemDecoration extends RecyclerView.ItemDecoration {

    private final int spanCount;
    private final int spacing;
    private final boolean includeEdge;
    private final boolean isTablet;

    public RecyclerViewSpacesItemDecoration(int spanCount, int spacing, boolean includeEdge, boolean isTablet) {
        this.spanCount = spanCount;
        this.spacing = spacing;
        this.includeEdge = includeEdge;
        this.isTablet = isTablet;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int column = 0;
        int span = 1;
        // On phones, the grid's span index and span size give the column and width. On tablets, or
        // outside a GridLayoutManager, the column is the adapter position modulo spanCount and the
        // span is 1. Math.max turns the -1 of a view without a position into column 0.
        if (!isTablet && view.getLayoutParams() instanceof GridLayoutManager.LayoutParams) {
            GridLayoutManager.LayoutParams params = (GridLayoutManager.LayoutParams) view.getLayoutParams();
            column = Math.max(0, params.getSpanIndex());
            span = Math.max(1, params.getSpanSize());
        } else {
            column = Math.max(0, parent.getChildAdapterPosition(view)) % spanCount;
        }
        int lastColumn = column + span - 1;
        if (includeEdge) {
            // With spanCount 3 and spacing 12, column 0 gets left 12 and right 4, column 1 gets 8
            // and 8, and column 2 gets 4 and 12. Every cell takes 16, and the gaps between cells
            // are 12. A full-width cell (column 0, span 3) gets 12 on both sides.
            outRect.left = spacing - column * spacing / spanCount;
            outRect.right = (lastColumn + 1) * spacing / spanCount;
            outRect.bottom = spacing;
            // Only the first spanCount adapter positions get top spacing; every cell gets bottom
            // spacing, so rows are spacing apart.
            if (parent.getChildAdapterPosition(view) < spanCount) {
                outRect.top = spacing;
            }
        } else {
            // The same example without edges gives left 0, 4, 8 and right 8, 4, 0, so the outer
            // cells touch the parent and the inner gaps stay 12.
            outRect.left = column * spacing / spanCount;
            outRect.right = spacing - (lastColumn + 1) * spacing / spanCount;
            outRect.top = parent.getChildAdapterPosition(view) >= spanCount ? spacing : 0;
        }
    }
}
