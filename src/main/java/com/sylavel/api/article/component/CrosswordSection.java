/*
 * Builds a sticky, clickable crossword card row on the crossword layout. The view holder finds the
 * two text views and sets their fonts once for each inflated view. bindViewHolder then fills the
 * daily label, placing an icon in front of the games-daily string. The puzzle title is kept on the
 * row and read or changed through its accessors.
 */
package com.sylavel.api.article.component;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.view.View;
import android.widget.TextView;

import com.sylavel.api.article.R;
import com.sylavel.api.article.util.TypefaceCache;

/**
 * Crossword puzzle card.
 */
public class CrosswordSection extends ComponentRow {
        private String puzzleTitle;

    public String getPuzzleTitle() {
        return puzzleTitle;
    }

    public void setPuzzleTitle(String puzzleTitle) {
        this.puzzleTitle = puzzleTitle;
    }

    @Override
    public boolean isClickable() {
        return true;
    }

    public CrosswordSection(Context context, TextStyle styleProvider) {
        super(context, SectionType.SECTION_CROSSWORD, R.layout.section_item_crossword_puzzle, styleProvider);
    }

    /**
     * Chains to the two-argument constructor first, so the row type and layout are set before the
     * title is stored.
     */
    public CrosswordSection(Context context, TextStyle styleProvider, String title) {
        this(context, styleProvider);
        setPuzzleTitle(title);
    }

    @Override
    public void bindViewHolder(RecyclerView.ViewHolder viewHolder) {
        CrosswordViewHolder holder = (CrosswordViewHolder) viewHolder;
        // The two leading spaces are placeholders: the first is replaced by the icon span below,
        // and the second leaves a gap before the text.
        String gamesDaily = "  " + context.getString(R.string.games_daily);
        SpannableString spannable = new SpannableString(gamesDaily);
        Drawable d = ContextCompat.getDrawable(context, R.drawable.ic_plus_rewards);
        // ImageSpan draws the drawable at its bounds, so they are set here to a square as tall as
        // one line of the daily text. For example, a line height of 40 px gives a 40 by 40 px
        // icon.
        d.setBounds(0, 0, holder.dailyText.getLineHeight(), holder.dailyText.getLineHeight());
        ImageSpan imageSpan = new ImageSpan(d, ImageSpan.ALIGN_BOTTOM);
        int start = 0;
        int end = 1;
        // The range 0 to 1 covers only the first space. With INCLUSIVE_EXCLUSIVE, text inserted at
        // index 0 would join the span, but text after it would not.
        spannable.setSpan(imageSpan, start, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        holder.dailyText.setText(spannable);
    }

    @Override
    protected RecyclerView.ViewHolder createViewHolder(View itemView) {
        return new CrosswordViewHolder(itemView);
    }

    public static class CrosswordViewHolder extends RecyclerView.ViewHolder {
        public TextView descText;
        public TextView dailyText;

        public CrosswordViewHolder(View itemView) {
            // Fonts are applied here, once for each inflated view, so binding does not repeat the
            // typeface lookups.
            super(itemView);
            dailyText = (TextView) itemView.findViewById(R.id.puzzles_card_daily_text);
            descText = (TextView) itemView.findViewById(R.id.puzzles_card_desc);
            Context context = this.itemView.getContext();
            dailyText.setTypeface(TypefaceCache.getTypeface(context,
                    context.getString(R.string.font_roboto_condensed_bold)));
            descText.setTypeface(TypefaceCache.getTypeface(context, context.getString(R.string.font_roboto_regular)));
        }
    }

    @Override
    public boolean isSticky() {
        return true;
    }
}
