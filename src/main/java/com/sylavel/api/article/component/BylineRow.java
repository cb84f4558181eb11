/*
 * A non-clickable list row that shows a byline string. It reuses the text row's holder and the
 * style it is given.
 */
package com.sylavel.api.article.component;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.sylavel.api.article.R;

public class BylineRow extends ComponentRow {

    String byline;

    public BylineRow(Context context, String byline, TextStyle styleProvider) {
        super(context, SectionType.BYLINE, R.layout.row_byline, styleProvider);
        this.byline = byline;
    }

    @Override
    public void bindViewHolder(RecyclerView.ViewHolder viewHolder) {
        // The holder must be one built by createViewHolder below, or this cast throws. The text is
        // set again on every bind.
        TextRow.TextHolder holder = (TextRow.TextHolder) viewHolder;
        holder.textView.setText(byline);
    }

    @Override
    protected RecyclerView.ViewHolder createViewHolder(View view) {
        return new TextRow.TextHolder(view, styleProvider);
    }

    @Override
    public boolean isClickable() {
        return false;
    }

}
