/*
 * Shows the byline, the date text and, for subscriber-only articles, a label with a rewards icon
 * placed before it. The style provider styles all three text views once when the holder is
 * created. Binding only sets text and visibility.
 */
package com.sylavel.api.article.component;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableStringBuilder;
import android.text.style.ImageSpan;
import android.view.View;
import android.widget.TextView;

import com.sylavel.api.article.R;

public class LogoBylineComponent extends ComponentRow {

    private String byline;
    private String dateText;
    private boolean isSubscriberOnly;

    public LogoBylineComponent(Context context, String byline, String dateText, TextStyle styleProvider, boolean isSubscriberOnly) {
        super(context, SectionType.LOGO_BYLINE_TIME_POSTED, R.layout.row_logo_byline_time, styleProvider);
        this.byline = byline;
        this.dateText = dateText;
        this.isSubscriberOnly = isSubscriberOnly;
    }

    @Override
    public void bindViewHolder(RecyclerView.ViewHolder viewholder) {
        LogoBylineViewHolder holder = (LogoBylineViewHolder) viewholder;

        if (byline == null) {
            // A null byline hides its view; an empty byline is still shown as empty text.
            holder.bylineText.setVisibility(View.GONE);
        } else {
            holder.bylineText.setText(byline);
        }

        holder.dateUpdatedText.setText(dateText);

        if (isSubscriberOnly) {
            // The icon is sized from the view's current line height, which already reflects the
            // styling applied when the holder was made.
            holder.subscribeText.setText(buildSubscriberText(holder.itemView.getContext(), holder.subscribeText.getLineHeight()));
            holder.subscribeText.setVisibility(View.VISIBLE);
        } else {
            holder.subscribeText.setVisibility(View.GONE);
        }
    }

    private SpannableStringBuilder buildSubscriberText(Context context, int lineHeight) {
        // The two spaces have separate jobs: index 0 is replaced by the icon through the span
        // below, and index 1 is the gap before "Subscriber only".
        SpannableStringBuilder builder = new SpannableStringBuilder("  ");

        Drawable d = ContextCompat.getDrawable(context, R.drawable.ic_plus_rewards);
        // The icon is a square the height of one text line, so a 48-pixel line height gives a 48
        // by 48 icon.
        d.setBounds(0, 0, lineHeight, lineHeight);

        // Baseline alignment sets the icon's bottom on the text baseline.
        ImageSpan image = new ImageSpan(d, ImageSpan.ALIGN_BASELINE);

        builder.setSpan(image, 0, 1, 0);

        builder.append("Subscriber only");
        return builder;
    }

    @Override
    protected RecyclerView.ViewHolder createViewHolder(View v) {
        return new LogoBylineViewHolder(v, styleProvider);
    }

    @Override
    public boolean isClickable() {
        return false;
    }

    public static class LogoBylineViewHolder extends RecyclerView.ViewHolder {

        TextView bylineText;
        TextView subscribeText;
        TextView dateUpdatedText;

        /**
         * The style provider must be non-null here, since all three views are styled through it.
         */
        public LogoBylineViewHolder(View v, TextStyle styleProvider) {
            super(v);
            this.bylineText = (TextView) v.findViewById(R.id.byline);
            this.subscribeText = (TextView) v.findViewById(R.id.subscribeText);
            this.dateUpdatedText = (TextView) v.findViewById(R.id.dateUpdated);
            styleProvider.applyTo(bylineText, 0);
            styleProvider.applyTo(dateUpdatedText, 0);
            styleProvider.applyTo(subscribeText, 0);
        }
    }
}
