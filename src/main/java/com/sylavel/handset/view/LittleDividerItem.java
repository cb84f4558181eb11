/*
 * Draws a line, at least one pixel tall, over the bottom edge of each attached child except the
 * last one currently laid out.
 */
package com.sylavel.handset.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.sylavel.handset.R;

/**
 * A thin line under each row but the last.
 */
public class LittleDividerItem extends RecyclerView.ItemDecoration {

    private final Paint paint = new Paint();
    private final int height;

    public LittleDividerItem(Context context) {
        paint.setColor(ContextCompat.getColor(context, R.color.divider));
        // Density rounded to whole pixels, never below 1: density 2.625 gives 3, and density 0.75
        // gives 1.
        height = Math.max(1, Math.round(context.getResources().getDisplayMetrics().density));
    }

    @Override
    public void onDrawOver(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        // No item offsets are reserved, so the line overlaps the top of the row below. Stopping at
        // count minus one skips the last visible child, which need not be the adapter's last item.
        for (int i = 0; i < parent.getChildCount() - 1; i++) {
            View child = parent.getChildAt(i);
            canvas.drawRect(child.getLeft(), child.getBottom(), child.getRight(), child.getBottom() + height, paint);
        }
    }
}
