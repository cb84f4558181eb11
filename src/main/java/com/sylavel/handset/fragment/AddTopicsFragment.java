/*
 * Shows the suggested topics in an animated expandable list and turns taps into add or remove
 * requests for listeners set by the host. It also keeps the adapter's selection in step when the
 * host reports adds, removals and moves back through the TopicListCallbacks methods. The two topic
 * lists can be set before the view exists; setupListView then seeds a new adapter from whatever
 * was stored, and later setter calls go straight into the adapter. A tap on a leaf group row or an
 * unlocked child toggles it: a subscribed item goes to the remove listener by its adapter
 * position, and any other goes to the add listener unless 15 topics are already selected. Group
 * rows that hold children expand or collapse with animation instead.
 */
package com.sylavel.handset.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;

import com.sylavel.handset.EditMyNewsActivity;
import com.sylavel.handset.R;
import com.sylavel.handset.config.NavItem;
import com.sylavel.handset.databinding.MynewsAddtopicsListItemBinding;
import com.sylavel.handset.fragment.topics.AddTopicsAdapter;
import com.sylavel.handset.view.AnimatedExpandableListView;

import java.util.List;

/**
 * Displays the list of suggested topics grouped in sections for the user to choose from.
 */
public class AddTopicsFragment extends Fragment implements ExpandableListView.OnChildClickListener,
        ExpandableListView.OnGroupClickListener,
        ExpandableListView.OnGroupExpandListener,
        TopicListCallbacks.TopicAddListener,
        TopicListCallbacks.ItemMoveListener,
        TopicListCallbacks.ItemRemoveListener {

    private List<NavItem> suggestedTopics;
    private List<NavItem> myTopics;

    private AnimatedExpandableListView listView;

    private AddTopicsAdapter adapter;

    private TopicListCallbacks.TopicAddListener topicAddListener;
    private TopicListCallbacks.ItemRemoveListener topicRemoveListener;

    public static AddTopicsFragment newInstance(
            List<NavItem> topics,
            List<NavItem> myTopics) {

        // The lists are kept only in fields; the adapter is still null at this point, so the
        // setters just record them for setupListView.
        final AddTopicsFragment fragment = new AddTopicsFragment();
        fragment.setSuggestedTopics(topics);
        fragment.setMyTopics(myTopics);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater,
            ViewGroup container,
            Bundle savedInstanceState) {

        // If no parent view is provided, return.
        if (container == null) {
            // With no view, onViewCreated and setupListView never run, so adapter stays null and
            // the callback methods below do nothing.
            return null;
        }

        return inflater.inflate(R.layout.fragment_mynews_add_topics, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setupListView(view);
    }

    /**
     * Sets the list of topics that can be added by the user.
     *
     * @param topics A list of items that can be added by the user.
     */
    public void setSuggestedTopics(List<NavItem> topics) {
        suggestedTopics = topics;
        // Before the view exists the list is only stored; setupListView applies it when the
        // adapter is built.
        if (adapter != null) {
            adapter.setSections(topics);
        }
    }

    /**
     * Sets the list of topics selected by the user.
     *
     * @param myTopics A list of items the user has selected.
     */
    public void setMyTopics(List<NavItem> myTopics) {

        this.myTopics = myTopics;

        if (adapter != null) {
            adapter.setSelectedTopics(myTopics);
        }
    }

    public void setTopicAddListener(TopicListCallbacks.TopicAddListener topicAddListener) {
        this.topicAddListener = topicAddListener;
    }

    public void setTopicRemoveListener(TopicListCallbacks.ItemRemoveListener topicRemoveListener) {
        this.topicRemoveListener = topicRemoveListener;
    }

    private void setupListView(View v) {
        // A fresh adapter is built on each view creation and seeded from the stored lists, so
        // values set earlier through the setters aren't lost.
        adapter = new AddTopicsAdapter(getContext());
        adapter.setSections(suggestedTopics);
        adapter.setSelectedTopics(myTopics);

        listView = (AnimatedExpandableListView) v.findViewById(R.id.expandable_listview_add_topics);
        listView.setAdapter(adapter);
        listView.setOnGroupClickListener(this);
        listView.setOnGroupExpandListener(this);
        listView.setOnChildClickListener(this);

        final View v2 = getActivity().getLayoutInflater().inflate(R.layout.mynews_header_item, null);
        listView.addHeaderView(v2);
    }

    private boolean canAddTopic() {
        // A null selection counts as empty; with 14 topics selected one more is allowed, and at 15
        // the add is refused.
        return myTopics == null || myTopics.size() < 15;
    }

    private void requestAddTopic(NavItem topic) {

        // At the limit a snackbar is shown and the add listener isn't called; otherwise the
        // adapter's selection changes only when the host calls onTopicAdded back.
        if (!canAddTopic()) {
            View rootView = getView();

            if (rootView != null) {
                EditMyNewsActivity.showEmptyTopicSnackbar(rootView, R.string.mynews_edit_msg_max_num, null);
            }
        } else if (topicAddListener != null) {
            topicAddListener.onTopicAdded(topic);
        }
    }

    private void removeTopic(NavItem topic) {
        if (topicRemoveListener != null) {
            // The adapter looks the topic up by slug, and the remove listener receives that
            // position, the same kind of position onItemRemoved passes to removeSelectedAt.
            int position = adapter.positionOf(topic.slug);
            topicRemoveListener.onItemRemoved(position);
        }
    }

    @Override
    public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {

        Object tag = v.getTag();

        // Group rows carry their data binding as the view tag; only a leaf topic (items == null)
        // toggles its subscription, and returning true stops the list from also expanding it.
        if (tag != null && tag instanceof MynewsAddtopicsListItemBinding) {

            MynewsAddtopicsListItemBinding binding = (MynewsAddtopicsListItemBinding) tag;

            NavItem topic = binding.getTopic();

            if (topic != null && topic.items == null) {
                if (binding.getSubscribed()) {
                    removeTopic(topic);
                } else {
                    requestAddTopic(topic);
                }
                return true;
            }
        }

        // The toggle is done by hand so it animates; returning true keeps ExpandableListView from
        // running its own unanimated expand or collapse.
        if (listView.isGroupExpanded(groupPosition)) {
            listView.collapseGroupWithAnimation(groupPosition);
        } else {
            listView.expandGroupWithAnimation(groupPosition);
        }
        return true;
    }

    @Override
    public void onGroupExpand(int groupPosition) {}

    @Override
    public boolean onChildClick(
            ExpandableListView parent,
            View v,
            int groupPosition,
            int childPosition,
            long id) {

        Object tag = v.getTag();

        if (tag != null && tag instanceof AddTopicsAdapter.ChildViewHolder) {

            // The listener is only needed if the sub item is not locked.
            NavItem topic = (NavItem) adapter.getChild(groupPosition, childPosition);
            // Locked children ignore the tap, and the selected state is read from the row's view
            // holder rather than from the topic.
            if (!topic.locked) {

                AddTopicsAdapter.ChildViewHolder childViewHolder = (AddTopicsAdapter.ChildViewHolder) tag;

                if (childViewHolder.selected) {
                    removeTopic(topic);
                } else {
                    requestAddTopic(topic);
                }
            }
        }

        // Returning false leaves the list's default child-click handling in place.
        return false;
    }

    @Override
    public void onTopicAdded(NavItem topic) {
        // Called back by the host after a successful add; it does nothing until the view and
        // adapter exist.
        if (adapter != null) {
            adapter.addSelectedId(topic.slug);
        }
    }

    @Override
    public void onItemRemoved(int position) {
        if (adapter != null) {
            adapter.removeSelectedAt(position);
        }
    }

    @Override
    public void onItemMoved(int fromPosition, int toPosition) {
        if (adapter != null) {
            adapter.moveSelected(fromPosition, toPosition);
        }
    }

}
