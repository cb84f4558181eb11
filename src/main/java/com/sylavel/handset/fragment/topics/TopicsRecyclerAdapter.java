/*
 * Shows a header row at position 0 followed by one row per topic, so an adapter position p maps to
 * topic index p - 1 through toTopicIndex. AddTopicsAdapter uses the same mapping to keep its slug
 * list aligned with these rows. Each topic row binds its topic through data binding, reports
 * removals to the change listener with a row position, and reports a drag start when its move
 * handle is pressed. Moves onto the header or onto a locked topic are refused.
 */
package com.sylavel.handset.fragment.topics;

import android.content.Context;
import android.support.v4.view.MotionEventCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.sylavel.handset.R;
import com.sylavel.handset.config.NavItem;
import com.sylavel.handset.databinding.MynewsMytopicsListItemBinding;
import com.sylavel.handset.fragment.TopicListCallbacks;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class TopicsRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * The list passed to the constructor is stored and changed in place by addTopic, removeItem
     * and moveItem.
     */
    private List<NavItem> topics;
    private LayoutInflater inflater;
    private DragStartListener dragStartListener;
    private TopicListCallbacks.ItemRemoveListener changeListener;

    public TopicsRecyclerAdapter(Context context, List<NavItem> topics) {
        inflater = LayoutInflater.from(context);
        this.topics = topics;
    }

    public void setDragStartListener(DragStartListener listener) {
        dragStartListener = listener;
    }

    public void setChangeListener(TopicListCallbacks.ItemRemoveListener listener) {
        changeListener = listener;
    }

    public void addTopic(NavItem topic) {
        if (topics == null) {
            topics = new ArrayList<>();
        }
        topics.add(topic);

        // The 1 is the header offset. The new topic's index, size - 1, becomes adapter position
        // size, so adding a third topic notifies position 3.
        int start = 0 + 1;
        notifyItemInserted(start + (topics.size() - 1));
    }

    public void removeItem(int position) {
        // Checks the converted index but notifies the original adapter position, because the list
        // reports changes in row positions.
        int topicPosition = toTopicIndex(position);
        if (topicPosition >= 0 && topicPosition < topics.size()) {
            topics.remove(topicPosition);
            notifyItemRemoved(position);
        }
    }

    public boolean moveItem(int fromPosition, int toPosition) {
        boolean move = false;
        // Only the target is checked: a move onto the header or onto a locked topic returns false
        // and changes nothing.
        if (!isHeaderPosition(toPosition) && !isFixed(toPosition)) {
            Collections.swap(topics, toTopicIndex(fromPosition), toTopicIndex(toPosition));
            notifyItemMoved(fromPosition, toPosition);
            move = true;
        }
        return move;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // View type 0 is the header and any other type is a topic row, matching getItemViewType.
        RecyclerView.ViewHolder holder = viewType==0 ? new HeaderViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.mynews_header_item, parent, false)) :
                        new ItemViewHolder(MynewsMytopicsListItemBinding.inflate(inflater, parent, false));
        return holder;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ItemViewHolder) {
            final ItemViewHolder itemHolder = (ItemViewHolder) holder;
            itemHolder.topicHolder.setTopic(getTopic(position));
            // The listeners are set again on every bind so a recycled holder acts on the topic it
            // now shows.
            itemHolder.removeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onRemoveClick(itemHolder, v);
                }
            });

            itemHolder.moveHandle.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    return onDragTouch(holder, v, event);
                }
            });
        }
    }

    private void onRemoveClick(ItemViewHolder holder, View v) {
        // Reports a row position, the topic's index plus 1, rather than the holder's own position.
        // A topic missing from the list gives 0.
        changeListener.onItemRemoved(topics.indexOf(holder.topicHolder.getTopic()) + 1);
    }

    private boolean onDragTouch(RecyclerView.ViewHolder holder, View v, MotionEvent event) {
        // Only the initial press starts a drag. Returning false leaves the touch event unconsumed.
        if (MotionEventCompat.getActionMasked(event) == MotionEvent.ACTION_DOWN) {
            if (dragStartListener != null) {
                dragStartListener.onStartDrag(holder);
            }
        }
        return false;
    }

    @Override
    public int getItemCount() {
        // A null list shows nothing, not even the header; otherwise there is one header row plus
        // one row per topic.
        return topics == null ? 0 : 1 + topics.size();
    }

    @Override
    public int getItemViewType(int position) {
        return isHeaderPosition(position) ? 0 : 1;
    }

    private boolean isHeaderPosition(int position) {
        return position == 0;
    }

    private NavItem getTopic(int position) {
        return topics == null ? null : topics.get(toTopicIndex(position));
    }

    /**
     * Public so that AddTopicsAdapter can use the same header offset.
     */
    public static int toTopicIndex(int position) {
        return position - 1;
    }

    private boolean isFixed(int position) {
        NavItem topic = getTopic(position);
        return topic != null && topic.locked;
    }

    /**
     * The header holder's swipe callbacks do nothing, and it reports swiping as enabled.
     */
    public static class HeaderViewHolder extends RecyclerView.ViewHolder implements TopicsItemTouchCallback.SwipeActions {

        public HeaderViewHolder(View view) {
            super(view);
        }

        @Override
        public void onSwipeStarted() {

        }

        @Override
        public void onSwipeEnded() {

        }

        @Override
        public boolean isSwipeEnabled() {
            return true;
        }
    }

    public static class ItemViewHolder extends RecyclerView.ViewHolder implements TopicsItemTouchCallback.SwipeActions {

        MynewsMytopicsListItemBinding topicHolder;
        View removeButton;
        View moveHandle;

        public ItemViewHolder(MynewsMytopicsListItemBinding binding) {
            super(binding.getRoot());
            this.topicHolder = binding;
            removeButton = itemView.findViewById(R.id.imageview_button_remove);
            moveHandle = itemView.findViewById(R.id.imageview_move_handle);
        }

        @Override
        public void onSwipeStarted() {

        }

        @Override
        public void onSwipeEnded() {

        }

        @Override
        public boolean isSwipeEnabled() {
            // Returns true only when the bound topic exists and is locked; a holder with no topic
            // returns false.
            boolean isSwipeEnabled = false;
            if (topicHolder != null) {
                NavItem topic = topicHolder.getTopic();
                isSwipeEnabled = topic != null && topic.locked;
            }
            return isSwipeEnabled;
        }
    }

    /**
     * Implemented by the owner of the drag helper, which receives the holder whose handle was
     * pressed.
     */
    public interface DragStartListener {
        void onStartDrag(RecyclerView.ViewHolder holder);
    }
}
