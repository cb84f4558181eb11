/*
 * Drives drag-to-reorder and swipe-to-delete for a RecyclerView through ItemTouchHelper, passing
 * moves and dismissals as adapter positions to the TouchMoveCallback it is built with. A long
 * press starts a drag, and the allowed movements depend on the holder and the layout manager. A
 * leftward swipe paints a red strip with a delete label behind the fading row. Holders
 * implementing SwipeActions hear when an interaction starts and ends, and clearView restores the
 * alpha that onChildDraw lowered.
 */
package com.sylavel.handset.fragment.topics;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.text.TextPaint;
import android.view.View;

import com.sylavel.handset.R;

public class TopicsItemTouchCallback extends ItemTouchHelper.Callback {
    private final TouchMoveCallback callbacks;
    private String text;
    /**
     * A textSize of 0 and a null typeface or text mean not yet loaded; onChildDraw fills all three
     * from resources on the first leftward swipe and reuses them afterwards.
     */
    private float textSize = 0f;
    private Typeface typeface;
    public TopicsItemTouchCallback(TouchMoveCallback callbacks) {
        this.callbacks = callbacks;
    }

    @Override
    public boolean isLongPressDragEnabled() {
        return true;
    }

    @Override
    public boolean isItemViewSwipeEnabled() {
        return true;
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        // holders that report true here get no movement flags
        if (viewHolder instanceof SwipeActions
                && ((SwipeActions) viewHolder).isSwipeEnabled()) {
            return 0;
        } else if (recyclerView.getLayoutManager() instanceof GridLayoutManager) {
            // drag in all four directions, no swipe
            return makeMovementFlags(15, 0);
        }

        // drag up and down, swipe towards the start edge
        return makeMovementFlags(3, 16);
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder source, RecyclerView.ViewHolder target) {
        // dont swap between different view types
        if (source.getItemViewType() != target.getItemViewType()) {
            return false;
        }
        // The callback receives the positions before the swap; returning true tells
        // ItemTouchHelper that the move was applied.
        callbacks.onItemMove(source.getAdapterPosition(), target.getAdapterPosition());
        return true;
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
            // The swipe direction is ignored here; the item at the row's current adapter position
            // is dismissed.
            callbacks.onItemDismiss(viewHolder.getAdapterPosition());
    }


    @Override
    public void onChildDraw(Canvas c, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, float dX, float dY, int actionState, boolean isCurrentlyActive) {
        // action state 1 is swiping
        if (actionState == 1){
            View itemView = viewHolder.itemView;
            // Alpha falls linearly with distance: on a 400px-wide row dragged 100px either way,
            // alpha is 1 - 100/400 = 0.75, and it reaches 0 at a full width.
            float alpha = 1.0f - Math.abs(dX) / (float) viewHolder.itemView.getWidth();
            viewHolder.itemView.setAlpha(alpha);
            // The row is moved here directly instead of through super, so this branch does all the
            // swipe drawing itself.
            viewHolder.itemView.setTranslationX(dX);
            Paint paint = new Paint();
            if (dX > 0) {
                paint.setARGB(255, 255, 255, 255);
                c.drawRect(viewHolder.itemView.getLeft(), viewHolder.itemView.getTop(), dX,
                        viewHolder.itemView.getBottom(), paint);
            } else {
                paint.setARGB(255, 246, 0, 0);
                // The red fill reaches back from the row's right edge by the swipe distance, so it
                // grows as the row slides left.
                c.drawRect(viewHolder.itemView.getRight()+dX, viewHolder.itemView.getTop(), viewHolder.itemView.getRight(),
                        viewHolder.itemView.getBottom(), paint);
                if (textSize == 0f) {
                    textSize = recyclerView.getResources().getDimension(R.dimen.mynews_list_item_text);
                }
                if (typeface == null) {
                    typeface = Typeface.createFromAsset(recyclerView.getContext().getAssets(), "fonts/" + recyclerView.getResources().getString(R.string.font_roboto_regular));
                }
                if (text == null) {
                    text = recyclerView.getResources().getString(R.string.mynews_edit_delete);
                }
                TextPaint textPaint = new TextPaint();
                textPaint.setColor(Color.WHITE);
                textPaint.setTextSize(textSize);
                textPaint.setTypeface(typeface);
                Rect bounds = new Rect();
                textPaint.getTextBounds(text, 0, text.length(), bounds);
                // The label sits 100px in from the right edge, with its baseline at the row's
                // vertical middle plus half the text height, which centres the glyphs. For
                // example, a row from 200 to 300 with text 20px high gives a baseline of 200 + 50
                // + 10 = 260.
                c.drawText(text, itemView.getRight() - bounds.width() - 100, itemView.getTop() + ((itemView.getBottom() - itemView.getTop()) / 2) + (bounds.height() / 2), textPaint);
            }
        } else {
            super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
        }
    }

    @Override
    public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
        // notify the holder when it leaves the idle state
        if (actionState != 0 && viewHolder instanceof SwipeActions) {
            ((SwipeActions) viewHolder).onSwipeStarted();
        }
        super.onSelectedChanged(viewHolder, actionState);
    }

    @Override
    public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        super.clearView(recyclerView, viewHolder);
        // Undoes the fade applied during a swipe, so the row is fully opaque again whether it
        // returned or was reused.
        viewHolder.itemView.setAlpha(1.0f);
        if (viewHolder instanceof SwipeActions) {
            ((SwipeActions) viewHolder).onSwipeEnded();
        }
    }

    /**
     * Optional hooks for view holders: getMovementFlags consults isSwipeEnabled, onSelectedChanged
     * calls onSwipeStarted, and clearView calls onSwipeEnded.
     */
    public interface SwipeActions {
        boolean isSwipeEnabled();


        void onSwipeStarted();


        void onSwipeEnded();
    }
}
