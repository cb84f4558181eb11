/*
 * Shows a header over the key-events list, with a bold title. A live-feed icon is shown only when
 * the header text exactly equals the key_livefeed string resource.
 */
package com.sylavel.api.article.component;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.sylavel.api.article.R;
import com.sylavel.api.article.util.TypefaceCache;

public class KeyEventsHeaderComponent extends ComponentRow {

    String headerText;

    public KeyEventsHeaderComponent(Context context, String header) {
        // A null style provider is passed; this row's holder never uses one.
        super(context, SectionType.ROLLING_COV_KEYEVENTS_HEADER, R.layout.row_rolcov_keyevents_header, null);
        headerText = header;
    }

    @Override
    public void bindViewHolder(RecyclerView.ViewHolder viewholder) {
        KeyEventsHeaderViewHolder holder = (KeyEventsHeaderViewHolder) viewholder;

        holder.titleText.setText(headerText);
        // The header must be non-null because equals is called on it; the comparison is exact and
        // case-sensitive.
        holder.liveFeedIcon.setVisibility(headerText.equals(context.getString(R.string.key_livefeed))? View.VISIBLE : View.GONE);
    }

    @Override
    protected RecyclerView.ViewHolder createViewHolder(View v) {
        return new KeyEventsHeaderViewHolder(v);
    }

    @Override
    public boolean isClickable() {
        return false;
    }

    public static class KeyEventsHeaderViewHolder extends RecyclerView.ViewHolder {

        TextView titleText;
        ImageView liveFeedIcon;

        public KeyEventsHeaderViewHolder(View v) {
            super(v);
            this.titleText = (TextView) v.findViewById(R.id.title);
            this.liveFeedIcon = (ImageView) v.findViewById(R.id.liveFeedImage);
            // The title gets the bold Roboto font once per holder rather than on each bind.
            titleText.setTypeface(TypefaceCache.getTypeface(v.getContext(), v.getContext().getString(R.string.font_roboto_bold)));
        }
    }
}
