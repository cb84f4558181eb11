/*
 * A non-clickable placeholder row of the EMPTY type. It inflates its layout with no text style and
 * binds nothing.
 */
package com.sylavel.api.article.component;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.sylavel.api.article.R;

public class EmptyRow extends ComponentRow{

    public EmptyRow(Context context) {
        super(context, SectionType.EMPTY, R.layout.row_empty,null);
    }

    /**
     * Nothing to bind; the holder only wraps the inflated view.
     */
    @Override
    public void bindViewHolder(RecyclerView.ViewHolder viewHolder) {
    }

    @Override
    protected RecyclerView.ViewHolder createViewHolder(View view) {
        return new EmptyViewHolder(view);
    }

    @Override
    public boolean isClickable() {
        return false;
    }

    public static class EmptyViewHolder extends RecyclerView.ViewHolder {

        public EmptyViewHolder(View itemView) {
            super(itemView);
        }
    }
}
