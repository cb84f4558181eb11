/*
 * Shows a story row with its title, metadata and standfirst text. The holder sets the standfirst
 * typeface once when it is created, and bindViewHolder fills the row for each story bound to it.
 */
package com.sylavel.api.article.component;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.sylavel.api.article.R;
import com.sylavel.api.article.util.TextFormatter;
import com.sylavel.api.article.util.TypefaceCache;
import com.sylavel.api.content.model.NewsStory;

/**
 * Standfirst component, shows the story's standfirst text.
 */
public class StandfirstComponent extends StoryComponent {

    /**
     * Binds to the standfirst section type and its own layout, and passes the style provider
     * through to the base component.
     */
    public StandfirstComponent(Context context, NewsStory story, TextStyle styleProvider) {
        super(context, story, ComponentRow.SectionType.SECTION_STANDFIRST, R.layout.section_item_standfirst, styleProvider);
    }

    @Override
    public void bindViewHolder(RecyclerView.ViewHolder holder) {
        // The cast holds only for holders made by createViewHolder below; any other holder type
        // throws ClassCastException.
        StandfirstHolder standfirstHolder = (StandfirstHolder) holder;
        bindTitle(story, standfirstHolder.cardTitle);
        hideTextView(standfirstHolder.updatedFlag, story);
        // Set on every bind, so a recycled holder never keeps the previous story's standfirst.
        standfirstHolder.standfirst.setText(TextFormatter.stripNewlines(story.getStandFirst()));
        bindMetadata(standfirstHolder, story, false, 0);
    }

    @Override
    protected RecyclerView.ViewHolder createViewHolder(View holderView) {
        return new StandfirstHolder(holderView);
    }

    public static class StandfirstHolder extends SectionViewHolder {
        public TextView standfirst;

        public StandfirstHolder(View holderView) {
            super(holderView);
            standfirst = (TextView) holderView.findViewById(R.id.standfirst_card_standfirst);
            Context context = holderView.getContext();
            // The font name comes from a string resource, not from the story, so it is applied
            // once per holder rather than on every bind.
            standfirst.setTypeface(TypefaceCache.getTypeface(context, context.getString(R.string.section_level_standfirst_font)));
        }
    }
}
