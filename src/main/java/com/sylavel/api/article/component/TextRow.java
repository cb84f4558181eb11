/*
 * Shows a block of text or simple HTML in a recycled text row. The text is parsed into a styled
 * Spanned once, in the constructor, and each bind only sets that result on the holder's view.
 */
package com.sylavel.api.article.component;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.View;

import com.sylavel.api.article.R;
import com.sylavel.api.article.html.ListTagHandler;
import com.sylavel.api.article.views.ScaledTextSizeTextView;

public class TextRow extends ComponentRow {

    private String rawText;

    private CharSequence spannedText;

    public TextRow(Context context, String text, TextStyle textStyle, SectionType viewType) {
        super(context, viewType, R.layout.rowtextview, textStyle);
        rawText = text;
        parseText();

    }

    /**
     * Example: "<p>One</p>Two\n" becomes "One<br>Two<br>" and a tab becomes four &nbsp;. The
     * result is parsed with a ListTagHandler given the news_blue color. A null rawText leaves
     * spannedText null, so bound views show empty text.
     */
    public void parseText() {
        if (rawText != null) {
            // plain line breaks and paragraphs become <br> for Html.fromHtml
            String html = rawText.replace("\n", "<br>");
            // Only lowercase paragraph tags are matched; an opening tag is dropped and a closing
            // tag becomes a single line break.
            html = html.replaceAll("<p>", "");
            html = html.replaceAll("</p>", "<br>");

            String tabReplacement = "&nbsp;&nbsp;&nbsp;&nbsp;";
            html = html.replace("\t", tabReplacement);

            int color = context.getResources().getColor(R.color.news_blue);
            spannedText = Html.fromHtml(html, null, new ListTagHandler(color));
        }
    }

    @Override
    public void bindViewHolder(RecyclerView.ViewHolder viewHolder) {
        TextHolder textHolder = (TextHolder) viewHolder;

        textHolder.textView.setText(spannedText);
    }

    @Override
    protected RecyclerView.ViewHolder createViewHolder(View view) {

        return new TextHolder(view, styleProvider);
    }

    @Override
    public boolean isClickable() {
        return false;
    }


    public static class TextHolder extends RecyclerView.ViewHolder {
        public ScaledTextSizeTextView textView;

        public TextHolder(View itemView, TextStyle textStyle) {
            super(itemView);
            textView = (ScaledTextSizeTextView) itemView.findViewById(R.id.rowText);

            // LinkMovementMethod makes links in the parsed HTML respond to taps.
            textView.setMovementMethod(new LinkMovementMethod());
            if (textStyle != null)    {
                // Base size 2 means a style with sizeOffset 4 gets a 6 px text size.
                textStyle.applyTo(textView, 2);
            }
        }
    }
}
