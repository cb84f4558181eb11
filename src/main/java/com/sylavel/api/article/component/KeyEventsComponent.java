/*
 * Shows one rolling-coverage key event: the entry's update time in bold, followed by its HTML
 * body, clamped to three lines with a More/Less toggle. buildText runs once in the constructor, so
 * the shown text reflects the content at construction time. buildList turns a list of comment
 * contents into rows and marks the last one expanded. In bindViewHolder that flag only hides the
 * vertical connector line.
 */
package com.sylavel.api.article.component;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.sylavel.api.article.R;
import com.sylavel.api.article.comments.CommentUtils;
import com.sylavel.api.article.util.TypefaceCache;
import com.sylavel.api.article.views.CustomTypefaceSpan;
import com.sylavel.livefyre.comments.model.Content;

import java.util.ArrayList;
import java.util.List;

public class KeyEventsComponent extends ComponentRow {


    /**
     * Built once by buildText; binding reuses the same instance rather than rebuilding the text.
     */
    private SpannableStringBuilder bodyText;
    private Content content;
    /**
     * Despite its name, this flag only decides whether the vertical line is hidden; the line count
     * is governed by the More/Less toggle.
     */
    private boolean isExpanded;

    public KeyEventsComponent(Context context, Content content, TextStyle styleProvider) {
        super(context, SectionType.ROLLING_COV_KEYEVENTS, R.layout.row_rolcov_keyevents, styleProvider);

        this.content = content;
        buildText();
    }

    public void buildText() {
        String date = CommentUtils.formatTimestamp(content.getUpdatedAt(), false);
        // Joining the parsed HTML with a String turns it into plain text, so the bold date span
        // set below is the only styling in bodyText.
        String bodyString = date + " " + Html.fromHtml(content.getBodyHtml());
        bodyText = new SpannableStringBuilder(bodyString);

        Typeface boldTypeFace = TypefaceCache.getTypeface(context, context.getString(R.string.font_roboto_condensed_bold));
        CustomTypefaceSpan span = new CustomTypefaceSpan("", boldTypeFace);
        // The bold span covers exactly the date characters. For a five-character date, indices 0
        // to 4 are bold and the joining space stays regular.
        bodyText.setSpan(span, 0, date.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
    }

    @Override
    public void bindViewHolder(RecyclerView.ViewHolder viewholder) {
        KeyEventsViewHolder holder = (KeyEventsViewHolder) viewholder;
        holder.keyEventText.setText(bodyText);
        // A recycled holder may have been expanded by the toggle; each entry starts collapsed.
        holder.readMoreText.setText("More");
        holder.keyEventText.setMaxLines(3);

        // Each bind attaches a fresh listener tied to this holder, so the toggle acts on whichever
        // entry the holder currently shows.
        holder.readMoreText.setOnClickListener(ReadMoreClickListener.create(holder));

        holder.verticalLine.setVisibility(isExpanded ? View.GONE : View.VISIBLE);
    }

    /**
     * The state is read from the label itself: a label equal to "More" expands to unlimited lines,
     * and any other label collapses back to three.
     */
    static void toggleReadMore(KeyEventsViewHolder holder, View view) {
        //swap read more text and less text
        if (holder.readMoreText.getText().equals("More")) {
            holder.readMoreText.setText("Less");
            holder.keyEventText.setMaxLines(Integer.MAX_VALUE);

        } else {
            holder.readMoreText.setText("More");
            holder.keyEventText.setMaxLines(3);
        }
    }

    @Override
    protected RecyclerView.ViewHolder createViewHolder(View v) {
        return new KeyEventsViewHolder(v);
    }

    @Override
    public boolean isClickable() {
        return false;
    }

    public void setExpanded(boolean expanded) {
        isExpanded = expanded;
    }

    /**
     * A null list gives null and an empty list gives an empty list. All rows get a null style
     * provider, and only the last is marked expanded. With three contents, the check passes when
     * two rows are already added, so the third is flagged.
     */
    public static List<KeyEventsComponent> buildList(Context context, List<Content> contents) {

        List<KeyEventsComponent> components;

        if (contents == null) {
            components = null;
        } else {

            components = new ArrayList<>(contents.size());

            int size = contents.size();
            for (Content content : contents) {
                KeyEventsComponent component = new KeyEventsComponent(context, content, null);
                if (components.size() == size - 1) {
                    component.setExpanded(true);
                }
                components.add(component);
            }
        }

        return components;
    }

    public static class KeyEventsViewHolder extends RecyclerView.ViewHolder {

        public TextView keyEventText;
        public ImageView liveImage;
        public TextView readMoreText;
        public View verticalLine;

        /**
         * Both text views get the regular Roboto font once here, and the vertical line starts
         * visible until a bind decides otherwise.
         */
        public KeyEventsViewHolder(View v) {
            super(v);
            this.keyEventText = (TextView) v.findViewById(R.id.keyeventText);
            this.liveImage = (ImageView) v.findViewById(R.id.liveImage);
            this.readMoreText = (TextView) v.findViewById(R.id.readMoreTextView);
            this.verticalLine = v.findViewById(R.id.verticalLine);

            Context context = v.getContext();
            keyEventText.setTypeface(TypefaceCache.getTypeface(context, context.getString(R.string.font_roboto_regular)));
            readMoreText.setTypeface(TypefaceCache.getTypeface(context, context.getString(R.string.font_roboto_regular)));

            verticalLine.setVisibility(View.VISIBLE);
        }
    }

}
