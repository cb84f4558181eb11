/*
 * Shows a plain title string in a recycled row, with the optional text style applied once when the
 * holder is created.
 */
package com.sylavel.api.article.component;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.sylavel.api.article.R;
import com.sylavel.api.article.views.ScaledTextSizeTextView;

public class TitleRow extends ComponentRow {

    private String title;

    public TitleRow(Context context, String text, TextStyle textStyle) {
        super(context, SectionType.TITLE, R.layout.textview_title, textStyle);
        title = text;

    }

    @Override
    public void bindViewHolder(RecyclerView.ViewHolder viewHolder) {
        TitleHolder titleHolder = (TitleHolder) viewHolder;

        titleHolder.titleView.setText(title);

    }

    @Override
    protected RecyclerView.ViewHolder createViewHolder(View view) {
        return new TitleHolder(view, styleProvider);
    }

    @Override
    public boolean isClickable() {
        return false;
    }


    public static class TitleHolder extends RecyclerView.ViewHolder {
        private ScaledTextSizeTextView titleView;

        /**
         * Base size for the style's sizeOffset: an offset of 6 gives a 16 px title.
         */
        private final int textSize = 10;

        public TitleHolder(View itemView, TextStyle textStyle) {
            super(itemView);

            titleView = (ScaledTextSizeTextView) itemView.findViewById(R.id.textview);
            if (textStyle != null)    {
                textStyle.applyTo(titleView, textSize);
            }
        }
    }
}
