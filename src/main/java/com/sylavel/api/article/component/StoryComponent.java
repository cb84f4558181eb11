/*
 * Base class for cards that display a NewsStory. It holds the story and shared helpers for the
 * title, the kicker, the video icon and a metadata line of timestamp, video length and comment
 * count. Subclasses create a SectionViewHolder subtype and call these helpers from bindViewHolder.
 * Metadata strings go through TextFormatter.buildIconText with a font and an icon string. The date
 * width used for relative times is static and shared by every instance.
 */
package com.sylavel.api.article.component;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sylavel.api.article.R;
import com.sylavel.api.article.util.DateFormatter;
import com.sylavel.api.article.util.TextFormatter;
import com.sylavel.api.article.views.ScaledTextSizeTextView;
import com.sylavel.api.content.model.NewsStory;
import com.sylavel.api.content.model.PaidStatus;

public abstract class StoryComponent extends ComponentRow {

    /**
     * Can be null, since SectionContainer passes none; the helpers below dereference whatever
     * story they are given.
     */
    protected NewsStory story;

    public StoryComponent(Context context, NewsStory story, SectionType type, int layoutResourceId, TextStyle styleProvider) {
        super(context, type, layoutResourceId, styleProvider);
        this.story = story;
    }

    /**
     * Static, so setDateWidth changes the width passed to DateFormatter.timeAgo for every card
     * bound afterwards.
     */
    private static int dateWidth = 144;

    public static void setDateWidth(int dateWidth) {
        StoryComponent.dateWidth = dateWidth;
    }

    /**
     * Story cards are clickable by default, so a SectionContainer attaches a CardClickListener to
     * each one.
     */
    @Override
    public boolean isClickable() {
        return true;
    }

    public static class SectionViewHolder extends RecyclerView.ViewHolder {
        public ScaledTextSizeTextView cardTitle;
        public LinearLayout infoBar;
        public TextView updatedFlag;
        public TextView timestampView;
        public TextView videoLengthView;
        public TextView commentsView;

        /**
         * Each field is looked up by id and stays null when the inflated layout lacks that view.
         */
        public SectionViewHolder(View v) {
            super(v);
            cardTitle = (ScaledTextSizeTextView) v.findViewById(R.id.card_title);
            infoBar = (LinearLayout) v.findViewById(R.id.section_level_info_bar);
            updatedFlag = (TextView) v.findViewById(R.id.section_level_updated_flag);
            timestampView = (TextView) v.findViewById(R.id.article_timestamp);
            videoLengthView = (TextView) v.findViewById(R.id.article_video_length);
            commentsView = (TextView) v.findViewById(R.id.article_comments);
        }
    }


    /**
     * Hides the view for every story; the story argument is not consulted.
     */
    protected void hideTextView(TextView textView, NewsStory story) {
        textView.setVisibility(View.GONE);
    }

    protected void showVideoIcon(NewsStory story, ImageView videoIcon) {
        if (story.containsVideo()) {
            videoIcon.setVisibility(View.VISIBLE);
        } else {
            videoIcon.setVisibility(View.GONE);
        }
    }

    /**
     * The kicker shows, upper-cased, only when it is non-null, non-empty and not hidden through
     * setKickerHidden. Otherwise the view is removed from the layout.
     */
    protected void bindKicker(NewsStory story, TextView kickerView) {
        if (story.getKicker() != null && !story.getKicker().equals("") && !isKickerHidden()) {
            kickerView.setText(story.getKicker().toUpperCase());
            kickerView.setVisibility(View.VISIBLE);
        } else {
            kickerView.setVisibility(View.GONE);
        }
    }

    protected void bindMetadata(SectionViewHolder holder, NewsStory story, boolean useWhite, int colour) {

        // A null result hides the timestamp entirely.
        String timeAgo = DateFormatter.timeAgo(story.getDateUpdated(), dateWidth, true);
        if (timeAgo == null) {
            holder.timestampView.setVisibility(View.GONE);
        } else {
            // The colour is applied only when useWhite is true; otherwise each view keeps its
            // current text colour.
            if (useWhite) {
                holder.timestampView.setTextColor(colour);
            }
            setTimestampText(holder.timestampView, DateFormatter.timeAgo(story.getDateUpdated(), dateWidth, true));
            holder.timestampView.setVisibility(View.VISIBLE);
        }

        if (story.containsVideo()) {
            if (useWhite) {
                holder.videoLengthView.setTextColor(colour);
            }

            setVideoLengthText(holder.videoLengthView, DateFormatter.formatDuration(story.getVideoLengthMilliseconds()));
            holder.videoLengthView.setVisibility(View.VISIBLE);
        } else {
            holder.videoLengthView.setVisibility(View.GONE);
        }

        // Comments show only when they are enabled and the count is positive. Counts above 999 are
        // capped, so 1500 shows as "999+" while 42 shows as "42".
        if (story.isCommentsShown() && story.getCommentCount() > 0) {
            if (useWhite) {
                holder.commentsView.setTextColor(colour);
            }
            setCommentsText(holder.commentsView, story.getCommentCount() > 999 ? "999+" : String.valueOf(story.getCommentCount()));
            holder.commentsView.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE rather than GONE keeps the comments slot's space in the info bar.
            holder.commentsView.setVisibility(View.INVISIBLE);
        }
    }

    protected void setCommentsText(TextView commentsView, String commentCount){
        commentsView.setText(TextFormatter.buildIconText(context, context.getString(R.string.font_roboto_regular),
                context.getString(R.string.icon_comments), commentCount));
    }
    protected void setVideoLengthText(TextView videoLengthView, String formatDuration){
        videoLengthView.setText(TextFormatter.buildIconText(context, context.getString(R.string.font_roboto_regular),
                context.getString(R.string.icon_video), formatDuration));
    }
    protected void setTimestampText(TextView timestampView, String timeAgo){
        timestampView.setText(TextFormatter.buildIconText(context, context.getString(R.string.font_roboto_regular),
                context.getString(R.string.icon_clock), timeAgo));
    }

    /**
     * story.getTitle() must be non-null because it is upper-cased. The rolling-coverage and
     * premium flags and the view's line height go to buildStatusText along with the bold condensed
     * font.
     */
    protected void bindTitle(NewsStory story, TextView titleView) {
        titleView.setText(TextFormatter.buildStatusText(context, titleView,
                context.getString(R.string.font_roboto_condensed_bold), story.getTitle().toUpperCase(),
                story.isRollingCoverage(), story.getPaidStatus() == PaidStatus.PREMIUM,
                titleView.getLineHeight()));
    }

    /**
     * False by default, so kickers show unless a caller hides them.
     */
    private boolean kickerHidden;
    public boolean isKickerHidden() {
        return kickerHidden;
    }

    public void setKickerHidden(boolean kickerHidden) {
        this.kickerHidden = kickerHidden;
    }

}
