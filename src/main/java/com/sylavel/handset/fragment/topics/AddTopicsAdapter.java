/*
 * Turns a list of sections into a flat list of groups for an animated expandable list: each
 * section takes one group position, followed by one group position for each of its items. The
 * children of a group are the items of whichever NavItem sits at that group position. The adapter
 * also keeps the slugs of the selected topics in the same order as the rows of
 * TopicsRecyclerAdapter, and uses toTopicIndex to turn that list's row positions into slug
 * indexes. Group and child rows read this slug list to show whether each topic is added. Group
 * rows are inflated through data binding, using a title layout for section positions and an item
 * layout for item positions.
 */
package com.sylavel.handset.fragment.topics;

import android.databinding.ViewDataBinding;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.annimon.stream.function.Consumer;
import com.annimon.stream.Stream;
import com.sylavel.handset.R;
import com.sylavel.handset.config.NavItem;
import com.sylavel.handset.databinding.MynewsAddtopicsListItemBinding;
import com.sylavel.handset.databinding.MynewsAddtopicsListTitleBinding;
import com.sylavel.handset.view.AnimatedExpandableListView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class AddTopicsAdapter extends AnimatedExpandableListView.AnimatedExpandableListAdapter {

    private LayoutInflater inflater;
    private List<NavItem> sections;
    /**
     * Slugs of the selected topics, in the same order as the topic rows that follow the header in
     * the recycler list, so index i matches recycler position i + 1. The field stays null until
     * setSelectedTopics or addSelectedId is called.
     */
    private List<String> selectedIds;

    public AddTopicsAdapter(Context context) {
        inflater = LayoutInflater.from(context);
    }

    public void setSections(List<NavItem> sections) {
        this.sections = sections;
    }

    /**
     * Replaces the whole selection with the slugs of the given topics, keeping their order. A null
     * list gives an empty selection rather than null.
     */
    public void setSelectedTopics(List<NavItem> topics) {
        selectedIds = new ArrayList<>();
        if (topics != null) {
            Stream.of(topics).forEach(new Consumer<NavItem>() {
                @Override
                public void accept(NavItem topic) {
                    addSelectedTopic(topic);
                }
            });
        }
        notifyDataSetChanged();
    }

    private void addSelectedTopic(NavItem topic) {
        selectedIds.add(topic.slug);
    }

    /**
     * Appends the slug without checking for duplicates and creates the list on first use.
     */
    public void addSelectedId(String id) {
        if (selectedIds == null) {
            selectedIds = new ArrayList<>();
        }
        selectedIds.add(id);
        notifyDataSetChanged();
    }

    /**
     * The position is a recycler row position that counts the header, so position 3 removes slug
     * index 2. A null list or an index out of range leaves the selection unchanged and sends no
     * refresh.
     */
    public void removeSelectedAt(int position) {
        int topicIndex = TopicsRecyclerAdapter.toTopicIndex(position);
        if (selectedIds != null && topicIndex >= 0 && topicIndex < selectedIds.size()) {
            selectedIds.remove(topicIndex);
            notifyDataSetChanged();
        }
    }

    /**
     * Swaps the entries for two recycler positions, so positions 1 and 3 swap indexes 0 and 2.
     * Unlike the other mutators, this method does not call notifyDataSetChanged.
     */
    public void moveSelected(int fromPosition, int toPosition) {
        if (selectedIds != null) {
            Collections.swap(selectedIds,
                    TopicsRecyclerAdapter.toTopicIndex(fromPosition),
                    TopicsRecyclerAdapter.toTopicIndex(toPosition));
        }
    }

    /**
     * Returns a recycler position, which is the slug index plus 1, so the first slug gives 1. A
     * slug that is absent gives 0, because indexOf returns -1, and a null list gives -1.
     */
    public int positionOf(String id) {
        return selectedIds == null ? -1 : selectedIds.indexOf(id) + 1;
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // For a group that is itself an item, this returns that item's own nested items. A null
        // group, null items or an index past the end gives null.
        NavItem section = (NavItem) getGroup(groupPosition);
        if (section != null && section.items != null && section.items.size() > childPosition) {
            return section.items.get(childPosition);
        }
        return null;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public int getRealChildrenCount(int groupPosition) {
        NavItem section = (NavItem) getGroup(groupPosition);
        return section != null && section.items != null ? section.items.size() : 0;
    }

    @Override
    public View getRealChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        ChildViewHolder holder;
        if(convertView == null){
            convertView = inflater.inflate(R.layout.mynews_addtopics_list_item_child, null);
            holder = new ChildViewHolder();
            holder.title = (TextView) convertView.findViewById(R.id.textview_subsection);
            holder.icon = (ImageView) convertView.findViewById(R.id.imageview_add_remove);
            TopicViewUtils.setFontFromAsset(holder.title, convertView.getResources().getString(R.string.font_roboto_regular));
            convertView.setTag(holder);
        } else {
            holder = (ChildViewHolder) convertView.getTag();
        }
        NavItem topic = (NavItem) getChild(groupPosition, childPosition);
        boolean selected = false;
        // With no topic the title is blanked, the icon keeps its old image and the row counts as
        // unselected.
        if (topic != null) {
            selected = isSelected(topic);
            holder.title.setText(topic.title);
            // A locked topic gets resource 0, which clears the icon. Other topics show the remove
            // icon when selected and the add icon when not.
            holder.icon.setImageResource(topic.locked ? 0 :
                    ( selected ? R.drawable.ic_mynews_remove : R.drawable.ic_mynews_add)
            );
        } else {
            holder.title.setText("");
        }
        // Stores the state just drawn on the holder, so code holding the view can read it without
        // looking up the slug list.
        holder.selected = selected;
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    @Override
    public Object getGroup(int groupPosition) {
        // Walks through the sections, subtracting one for each section and then its item count.
        // With sections A(a1, a2) and B(b1), positions 0 to 4 are A, a1, a2, B, b1. For position
        // 2, A does not match, remaining becomes 1, and since 1 is less than 2 it returns a2.
        int remaining = groupPosition;
        if (sections != null) {
            for (NavItem section : sections) {
                if (remaining == 0) {
                    return section;
                } else {
                    remaining--;
                }
                if (section.items != null) {
                    if (remaining < section.items.size()) {
                        return section.items.get(remaining);
                    }
                    remaining -= section.items.size();
                }
            }
        }
        return null;
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public int getGroupCount() {
        // One row per section plus one per item, so the example above gives 2 + 3 = 5.
        int count = 0;
        if (sections != null) {
            count += sections.size();
            for (NavItem section : sections) {
                if(section.items != null) {
                    count += section.items.size();
                }
            }
        }
        return count;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        ViewDataBinding holder;
        // An animating header view is never reused, because the else branch casts the tag of a
        // recycled view to a binding. Such a view is replaced by a freshly inflated binding.
        if(convertView == null || convertView instanceof AnimatedExpandableListView.AnimatingHeaderView) {
            holder = createGroupView(groupPosition, parent);
            convertView = holder.getRoot();
            convertView.setTag(holder);
        } else {
            holder = (ViewDataBinding) convertView.getTag();
        }
        NavItem groupItem = (NavItem) getGroup(groupPosition);
        // set the binding variable with id 16 to the group item
        holder.setVariable(16, groupItem);
        // Only the item layout has the subscribed and expanded variables; the title layout gets
        // only the group item.
        if (holder instanceof MynewsAddtopicsListItemBinding) {
            ((MynewsAddtopicsListItemBinding)holder).setSubscribed(isSelected(groupItem));
            ((MynewsAddtopicsListItemBinding)holder).setExpanded(isExpanded);
        }
        // Applies the new values now, so a reused view does not show the previous row's data for a
        // frame.
        holder.executePendingBindings();
        return convertView;
    }

    private ViewDataBinding createGroupView(int groupPosition, ViewGroup parent) {
        return getGroupType(groupPosition) == ItemType.TITLE.getValue() ?
                MynewsAddtopicsListTitleBinding.inflate(inflater, parent, false) :
                MynewsAddtopicsListItemBinding.inflate(inflater, parent, false);
    }

    @Override
    public int getGroupType(int groupPosition) {
        // Section positions use the title layout and item positions use the item layout, matching
        // what getGroup returns for the same position.
        return isTopLevelGroup(groupPosition) ? ItemType.TITLE.getValue() : ItemType.SECTION.getValue();
    }

    @Override
    public int getGroupTypeCount() {
        return ItemType.values().length;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    /**
     * Repeats the walk in getGroup but only reports whether the position lands on a section. In
     * the example, position 3 takes remaining from 3 to 2 to 0 inside A, then matches B. Position
     * 2 takes remaining from 2 to -1 inside A, then hits the negative break at B and returns
     * false.
     */
    private boolean isTopLevelGroup(int groupPosition) {
        boolean isTopLevel = false;
        int remaining = groupPosition;
        if (sections != null) {
            for (int i=0; i < sections.size(); i++) {
                if (remaining == 0) {
                    isTopLevel = true;
                    break;
                }
                remaining--;

                if (remaining < 0) {
                    break;
                }

                NavItem section = sections.get(i);
                if (section.items != null) {
                    remaining -= section.items.size();
                }
            }
        }
        return isTopLevel;
    }

    private boolean isSelected(NavItem topic) {
        // Topics are matched by slug, so two NavItem objects with the same slug count as the same
        // topic.
        return selectedIds != null && selectedIds.contains(topic.slug);
    }

    /**
     * The values (0 and 1) are returned as group view types, which must lie below
     * getGroupTypeCount.
     */
    private enum ItemType {
        SECTION(0),
        TITLE(1);

        private int value;
        ItemType(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    /**
     * The tag held by child views, so a recycled view keeps its looked-up title and icon views.
     */
    public static class ChildViewHolder {
        TextView title;
        ImageView icon;
        public boolean selected;
    }
}
