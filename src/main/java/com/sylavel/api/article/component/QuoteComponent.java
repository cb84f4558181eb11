/*
 * Shows a quote by parsing its HTML into styled text, reusing TextRow's holder for view lookup and
 * styling.
 */
package com.sylavel.api.article.component;

import android.content.Context;
import android.os.Build;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.View;

import com.sylavel.api.article.R;

public class QuoteComponent extends ComponentRow {

    private String quoteText;

    public QuoteComponent(Context context, String quotetext, TextStyle styleProvider) {
        super(context, SectionType.QUOTES, R.layout.row_quote, styleProvider);
        this.quoteText = quotetext;
    }

    @Override
    public void bindViewHolder(RecyclerView.ViewHolder viewholder) {
        TextRow.TextHolder holder = (TextRow.TextHolder) viewholder;

        // From API 24 the compact mode is used, with single line breaks after paragraphs and
        // headings; older versions fall back to the legacy one-argument parser.
        if (Build.VERSION.SDK_INT >= 24) {
            holder.textView.setText(Html.fromHtml(quoteText, Html.FROM_HTML_MODE_COMPACT | Html.FROM_HTML_SEPARATOR_LINE_BREAK_PARAGRAPH | Html.FROM_HTML_SEPARATOR_LINE_BREAK_HEADING));
        } else {
            holder.textView.setText(Html.fromHtml(quoteText));
        }
    }

    @Override
    protected RecyclerView.ViewHolder createViewHolder(View v) {
        return new TextRow.TextHolder(v, styleProvider);
    }

    @Override
    public boolean isClickable() {
        return false;
    }
}
