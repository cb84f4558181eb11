/*
 * Groups several StoryComponent cards into one row, stacked vertically or laid side by side. Each
 * bind clears the row and rebuilds it. Every card inflates its own view holder into the container
 * and is added with layout params for the orientation. It then gets a click listener if it is
 * clickable, and is bound. Clicks come back through CardClickListener to dispatchCardClick, which
 * runs the card's handler and then the optional ItemClickListener. The container itself has no
 * story and is never clickable.
 */
package com.sylavel.api.article.component;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.sylavel.api.article.R;

import java.util.ArrayList;
import java.util.List;

public class SectionContainer extends StoryComponent {

    private List<StoryComponent> cards;
    private ItemClickListener listener;
    /**
     * Either LinearLayout.VERTICAL (the default) or LinearLayout.HORIZONTAL, fixed at
     * construction.
     */
    private int orientation;

    public SectionContainer(Context context, TextStyle styleProvider) {
        this(context, styleProvider, LinearLayout.VERTICAL);
    }

    public SectionContainer(Context context, TextStyle styleProvider, int orientation) {
        // Passes a null story, so the story-based helpers of StoryComponent must not be used on a
        // container.
        super(context, null, SectionType.SECTION_CONTAINER, R.layout.section_item_container, styleProvider);
        this.cards = new ArrayList<StoryComponent>();
        this.orientation = orientation;
    }

    @Override
    protected RecyclerView.ViewHolder createViewHolder(View v) {

        // Only horizontal containers whose root is a LinearLayout are reoriented and given
        // full-width, wrap-content params; vertical ones keep the layout's own settings.
        if (orientation == LinearLayout.HORIZONTAL && v instanceof LinearLayout) {
            ((LinearLayout) v).setOrientation(orientation);
            v.setLayoutParams(this.createContainerParams());
        }

        return new ContainerViewHolder(v);
    }

    @Override
    public void bindViewHolder(RecyclerView.ViewHolder viewHolder) {
        if (viewHolder instanceof ContainerViewHolder) {
            ContainerViewHolder holder = (ContainerViewHolder) viewHolder;
            // Child holders and child views are dropped and rebuilt on every bind, so nothing from
            // a previous bind is reused.
            holder.childHolders = new ArrayList<RecyclerView.ViewHolder>();
            ((ViewGroup) holder.itemView).removeAllViews();

            // index is 1-based, so index < size holds for every card except the last. Example:
            // with three cards, the first two lose ALIGN_PARENT_BOTTOM on their bottomLayout and
            // the third keeps it.
            int index = 1;
            for (ComponentRow card : cards) {
                RecyclerView.ViewHolder childViewHolder = card.inflateViewHolder((ViewGroup) viewHolder.itemView);
                if (this.orientation == LinearLayout.VERTICAL && index < this.cards.size()) {
                    View bottomLayout = childViewHolder.itemView.findViewById(R.id.bottomLayout);
                    if (bottomLayout != null) {
                        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) bottomLayout.getLayoutParams();
                        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, 0);
                    }
                }

                // Each child's weight is its span divided by the container's span; for example, a
                // card of span 1 in a container of span 3 gets weight 0.333.
                if (this.orientation == LinearLayout.HORIZONTAL) {
                    float columns = card.getColumnSpan();
                    float total = getColumnSpan();
                    float width = columns / total;
                    // Zero width, so the weights share the whole row in proportion to the spans.
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                            0,
                            LinearLayout.LayoutParams.MATCH_PARENT,
                            width);
                    // Each side gets half of the card margin, so two adjacent cards end up one
                    // full margin apart.
                    layoutParams.leftMargin = context.getResources().getDimensionPixelSize(R.dimen.cards_horizontal_margin) / 2;
                    layoutParams.rightMargin = context.getResources().getDimensionPixelSize(R.dimen.cards_horizontal_margin) / 2;
                    ((ViewGroup) holder.itemView).addView(childViewHolder.itemView, layoutParams);
                } else {
                    ((ViewGroup) holder.itemView).addView(childViewHolder.itemView);
                }

                holder.childHolders.add(childViewHolder);

                index++;
            }

            // Binding runs in a second pass after all children have been added. childHolders is in
            // the same order as cards, so index i pairs each card with its holder.
            for (int i = 0; i < cards.size(); i++) {
                ComponentRow card = cards.get(i);
                RecyclerView.ViewHolder childViewHolder = holder.childHolders.get(i);

                // Nested containers get no listener here; their own cards receive listeners when
                // the nested container is bound.
                if (card.isClickable() && !(card instanceof SectionContainer)) {
                    childViewHolder.itemView.setOnClickListener(CardClickListener.create(this, card));
                }

                card.bindViewHolder(childViewHolder);
            }
        }
    }


    /**
     * Runs the card's own onChildClick first, then reports to the ItemClickListener, if one is
     * set, with the card's position.
     */
    void dispatchCardClick(ComponentRow card, View v) {
        card.onChildClick(card, v);
        if (this.listener != null) {
            this.listener.onItemClick(v, card, card.getPosition());
        }
    }

    @Override
    public boolean isClickable() {
        return false;
    }

    public void setListener(ItemClickListener listener) {
        this.listener = listener;
    }

    public class ContainerViewHolder extends RecyclerView.ViewHolder {

        private List<RecyclerView.ViewHolder> childHolders;

        public ContainerViewHolder(View v) {
            super(v);
        }

    }

    public void addCard(StoryComponent story) {
        this.cards.add(story);
    }

    public int getCardCount() {
        return this.cards.size();
    }

    /**
     * Returns the live list, so any change the caller makes shows up on the next bind.
     */
    public List<StoryComponent> getCards() {
        return this.cards;
    }

    private LinearLayout.LayoutParams createContainerParams() {
        return new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
    }

}
