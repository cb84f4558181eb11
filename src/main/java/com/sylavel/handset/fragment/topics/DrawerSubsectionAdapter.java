/*
 * Feeds the navigation drawer's expandable list, where each section is a group and the section's
 * items are its children. One group and child pair can be marked as selected: that child is drawn
 * in the bold font with a highlighted underline, and its group is bound as bold. Each group gets a
 * title, app or section layout depending on what its NavItem reports. Changes to the sections or
 * to the selection take effect through notifyDataSetChanged.
 */
package com.sylavel.handset.fragment.topics;

import android.databinding.ViewDataBinding;
import android.content.Context;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sylavel.handset.R;
import com.sylavel.handset.config.NavItem;
import com.sylavel.handset.databinding.DrawerListItemAppBinding;
import com.sylavel.handset.databinding.DrawerListItemSectionBinding;
import com.sylavel.handset.databinding.DrawerListItemTitleBinding;
import com.sylavel.handset.view.AnimatedExpandableListView;

import java.util.List;

public class DrawerSubsectionAdapter extends AnimatedExpandableListView.AnimatedExpandableListAdapter {

    private LayoutInflater inflater;
    private List<NavItem> sections;
    private String regularFont;
    private String boldFont;
    /**
     * The value -1 marks no selection, because list positions are never negative. Both fields
     * start there, so no row is highlighted until setSelection is called.
     */
    private int selectedGroup = -1;
    private int selectedChild = -1;

    /**
     * These values are returned as group view types and must stay between 0 and
     * getGroupTypeCount() - 1, which is 0 to 3 here.
     */
    private enum ItemType {
        SECTION(0),
        WEBVIEW(1),
        TITLE(2),
        APP(3);

        private int value;
        ItemType(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    /**
     * The tag held by child views, so a recycled view keeps its title and underline views.
     */
    static class SubsectionViewHolder {
        TextView title;
        View underline;
    }

    public DrawerSubsectionAdapter(Context context, List<NavItem> sections) {
        inflater = LayoutInflater.from(context);
        // Goes through setSections rather than updateSections, because there are no observers to
        // notify during construction.
        setSections(sections);
        regularFont = context.getString(R.string.font_roboto_regular);
        boldFont = context.getString(R.string.font_roboto_bold);
    }

    public void setSections(List<NavItem> sections) {
        this.sections = sections;
    }

    /**
     * Use this method after construction; setSections alone changes the data without redrawing the
     * list.
     */
    public void updateSections(List<NavItem> sections) {
        setSections(sections);
        notifyDataSetChanged();
    }

    /**
     * Any values that match no row clear the highlight, such as -1 and -1. The group is bolded
     * whenever selectedGroup matches, even if the selected child belongs to a collapsed group.
     */
    public void setSelection(int groupPosition, int childPosition) {
        selectedGroup = groupPosition;
        selectedChild = childPosition;
        notifyDataSetChanged();
    }
    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // Bounds checks make a group or child index past the end return null instead of throwing.
        if (sections != null && sections.size() > groupPosition) {
            NavItem section = sections.get(groupPosition);
            if(section != null && section.items != null && section.items.size() > childPosition) {
                return section.items.get(childPosition);
            }
        }
        return null;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public int getRealChildrenCount(int groupPosition) {
        int childCount = 0;
        if (sections != null && sections.size() > groupPosition) {
            NavItem section = sections.get(groupPosition);
            if (section != null && section.items != null) {
                childCount = section.items.size();
            }
        }
        return childCount;
    }

    @Override
    public View getRealChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        SubsectionViewHolder holder;
        if(convertView == null){
            convertView = inflater.inflate(R.layout.drawer_list_item_subsection, null);
            holder = new SubsectionViewHolder();
            holder.title = (TextView) convertView.findViewById(R.id.textview_subsection);
            holder.underline = convertView.findViewById(R.id.view_selection_underline);
            convertView.setTag(holder);
        } else {
            holder = (SubsectionViewHolder) convertView.getTag();
        }
        // Unlike getChild, this path does not check the group index; it expects to be called only
        // for rows the list reported.
        NavItem section = sections.get(groupPosition);
        if (section != null && section.items != null) {
            holder.title.setText(section.items.get(childPosition).title);
        } else {
            holder.title.setText("");
        }
        // Each bind starts from the regular font and the divider colour, so a recycled view that
        // was highlighted is reset. Only the exact group and child pair switches to the bold font
        // and the subsection text colour.
        String font = regularFont;
        int underlineResource = R.color.drawer_divider;
        if(selectedGroup == groupPosition && selectedChild == childPosition) {
            font = boldFont;
            underlineResource = R.color.drawer_subsection_text;
        }
        // Loads the typeface from assets on every bind.
        TopicViewUtils.setFontFromAsset(holder.title, font);
        holder.underline.setBackgroundResource(underlineResource);
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return sections != null && sections.size() > groupPosition ? sections.get(groupPosition) : null;
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public int getGroupCount() {
        return sections != null ? sections.size() : 0;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        ViewDataBinding holder;
        if(convertView == null) {
            holder = createGroupView(groupPosition, parent);
            convertView = holder.getRoot();
            convertView.setTag(holder);
        } else {
            holder = (ViewDataBinding) convertView.getTag();
        }
        NavItem groupItem = sections.get(groupPosition);
        // The binding class reveals which layout createGroupView inflated. Only the section layout
        // has a bold flag, which is set when this is the selected group.
        if (holder instanceof DrawerListItemSectionBinding) {
            ((DrawerListItemSectionBinding) holder).setItem(groupItem);
            ((DrawerListItemSectionBinding) holder).setBold(selectedGroup == groupPosition);
        } else if (holder instanceof DrawerListItemTitleBinding) {
            ((DrawerListItemTitleBinding)holder).setItem(groupItem);
        } else if (holder instanceof DrawerListItemAppBinding) {
            ((DrawerListItemAppBinding)holder).setItem(groupItem);
        }
        // Below Lollipop the bound values are applied immediately. On later versions the pending
        // changes are left to the binding's own scheduled update.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            holder.executePendingBindings();
        }
        return convertView;
    }

    private ViewDataBinding createGroupView(int groupPosition, ViewGroup parent) {
        int type = getGroupType(groupPosition);
        ViewDataBinding binding;
        // Any type other than title or app, including the section type, gets the section layout.
        if (type == ItemType.TITLE.getValue()) {
            binding = DrawerListItemTitleBinding.inflate(inflater, parent, false);
        } else if (type == ItemType.APP.getValue()) {
            binding = DrawerListItemAppBinding.inflate(inflater, parent, false);
        } else {
            binding = DrawerListItemSectionBinding.inflate(inflater, parent, false);
        }
        return binding;
    }

    @Override
    public int getGroupType(int groupPosition) {
        NavItem item = sections.get(groupPosition);
        // isTitle is checked first, so an item that reports both title and app gets the title
        // layout.
        int type = item.isTitle() ? ItemType.TITLE.getValue() :
                item.isApp() ? ItemType.APP.getValue() : ItemType.SECTION.getValue();
        return type;
    }

    @Override
    public int getGroupTypeCount() {
        return ItemType.values().length;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }
}
