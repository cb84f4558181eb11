/*
 * Shows a preformatted time string, reusing TextRow's holder, so row_timeposted must contain the
 * rowText view that the holder looks up.
 */
package com.sylavel.api.article.component;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.sylavel.api.article.R;

public class TimePostedRow extends ComponentRow {

    String time;
    public TimePostedRow(Context context, String time, TextStyle textStyle) {
        super(context, SectionType.TIME_POSTED, R.layout.row_timeposted, textStyle);
        this.time = time;
    }

    @Override
    public void bindViewHolder(RecyclerView.ViewHolder viewHolder) {
        TextView textView = ((TextRow.TextHolder)viewHolder).textView;
        textView.setText(time);

    }

    /**
     * Styles are applied with TextHolder's base size of 2.
     */
    @Override
    protected RecyclerView.ViewHolder createViewHolder(View view) {
        return new TextRow.TextHolder(view, styleProvider);
    }

    @Override
    public boolean isClickable() {
        return false;
    }
}
