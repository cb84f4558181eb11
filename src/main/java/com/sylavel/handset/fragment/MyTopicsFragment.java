/*
 * Lists the user's topics in a RecyclerView and reports reorders and removals to listeners set by
 * the caller. newInstance keeps the given list, and setupRecycler later hands it to a
 * TopicsRecyclerAdapter and attaches an ItemTouchHelper whose callback reports moves and
 * dismissals back here. A move is applied to the adapter first and reported to movedListener only
 * if the adapter accepts it. A dismissal is only passed to removedListener; the adapter changes
 * when onItemRemoved is called. onTopicAdded and onItemRemoved let other code change the list once
 * the view exists.
 */
package com.sylavel.handset.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.sylavel.handset.R;
import com.sylavel.handset.config.NavItem;
import com.sylavel.handset.fragment.topics.TopicsRecyclerAdapter;
import com.sylavel.handset.fragment.topics.TouchMoveCallback;
import com.sylavel.handset.fragment.topics.TopicsItemTouchCallback;

import java.util.List;

/**
 * The my topics list fragment. Displays the user edited topic list and allows move & deletions.
 * Also forwards changes to the topic list to the registered listeners.
 */
public class MyTopicsFragment extends Fragment
        implements TouchMoveCallback, TopicsRecyclerAdapter.DragStartListener, TopicListCallbacks.TopicAddListener,
        TopicListCallbacks.ItemRemoveListener {

    /**
     * The list given to newInstance or setTopics; calling setTopics after the view exists does not
     * reach the adapter, which was built from the earlier value.
     */
    private List<NavItem> topics;
    private TopicsRecyclerAdapter adapter;
    private ItemTouchHelper itemTouchHelper;
    private TopicListCallbacks.ItemMoveListener movedListener;
    /**
     * Also given to the adapter as its change listener, and setRemovedListener keeps the two in
     * step.
     */
    private TopicListCallbacks.ItemRemoveListener removedListener;

    public static MyTopicsFragment newInstance(List<NavItem> topics) {
        MyTopicsFragment fragment = new MyTopicsFragment();
        fragment.setTopics(topics);
        return fragment;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // With no container no view is returned, onViewCreated is not called, and the adapter and
        // helper stay null.
        return container == null ? null : inflater.inflate(R.layout.fragment_mynews_my_topics, container, false);
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setupRecycler(view);
    }


    public void setTopics(List<NavItem> topics) {
        this.topics = topics;
    }

    public List<NavItem> getTopics() {
        return topics;
    }


    public void setRemovedListener(TopicListCallbacks.ItemRemoveListener listener) {
        removedListener = listener;

        // make sure the adapter has the same callback
        if (adapter != null) {
            // Without this, a listener set after the view exists would get dismissals from
            // onItemDismiss while the adapter kept the one it got in setupRecycler.
            adapter.setChangeListener(listener);
        }
    }


    public void setMovedListener(TopicListCallbacks.ItemMoveListener listener) {
        movedListener = listener;
    }


    /**
     * Everything built here stays null while isAdded() is false, which is why every callback below
     * checks adapter or itemTouchHelper for null.
     */
    private void setupRecycler(View rootView) {
        if (isAdded()) {
            adapter = new TopicsRecyclerAdapter(getContext(), topics);
            adapter.setDragStartListener(this);
            adapter.setChangeListener(removedListener);

            RecyclerView recycler = (RecyclerView) rootView.findViewById(R.id.recyclerview_my_topics);
            recycler.setLayoutManager(new LinearLayoutManager(getContext()));
            recycler.setAdapter(adapter);
            // Tells RecyclerView that adapter changes do not alter its own size, so inserts and
            // removals need no full relayout.
            recycler.setHasFixedSize(true);

            TopicsItemTouchCallback callback = new TopicsItemTouchCallback(this);
            itemTouchHelper = new ItemTouchHelper(callback);
            // The callback holds this fragment as its TouchMoveCallback, so drags and dismissals
            // come back to onItemMove and onItemDismiss.
            itemTouchHelper.attachToRecyclerView(recycler);
        }
    }


    // TopicsRecyclerAdapter.DragStartListener

    @Override
    public void onStartDrag(RecyclerView.ViewHolder viewHolder) {
        if (itemTouchHelper != null) {
            // The adapter knows this fragment only as its DragStartListener, so drags it asks for
            // are started here on the helper.
            itemTouchHelper.startDrag(viewHolder);
        }
    }


    // TouchMoveCallback

    @Override
    public boolean onItemMove(int fromPosition, int toPosition) {
        boolean result = false;
        if (adapter != null) {
            // Example: dragging row 2 to row 0 calls moveItem(2, 0); only if that returns true is
            // movedListener told (2, 0) and true returned to the touch callback.
            if (adapter.moveItem(fromPosition, toPosition)) {

                // callback to our listener
                if (movedListener != null) {
                    movedListener.onItemMoved(fromPosition, toPosition);
                }

                result = true;
            }
        }
        return result;
    }


    @Override
    public void onItemDismiss(int position) {
        // Only reports the dismissal; the row stays in the adapter until onItemRemoved is called
        // on this fragment.
        if (removedListener != null) {
            removedListener.onItemRemoved(position);
        }
    }


    // TopicListCallbacks.TopicAddListener

    @Override
    public void onTopicAdded(NavItem navItem) {
        if (adapter != null) {
            // Ignored when the view was never built, because the adapter is null then.
            adapter.addTopic(navItem);
        }
    }


    // TopicListCallbacks.ItemRemoveListener

    @Override
    public void onItemRemoved(int position) {
        if (adapter != null) {
            adapter.removeItem(position);
        }
    }
}
