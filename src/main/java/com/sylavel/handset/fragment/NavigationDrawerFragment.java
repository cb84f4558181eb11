/*
 * Runs the navigation drawer: an expandable list of NavItem sections with a user header on top,
 * plus a drawer toggle wired to the toolbar. The host calls setUp to attach the DrawerLayout and
 * the sections, before or after the view exists, because setSections keeps the list and pushes it
 * to the adapter once one is built. Header, group and child taps are reported to the
 * NavigationListener with a resource id resolved from the item's id string. The fragment tracks
 * its own selected group and child so that tapping the current item is not reported again.
 * Selecting an item closes the drawer, while expanding or collapsing a section leaves it open.
 */
package com.sylavel.handset.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.SoundEffectConstants;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;

import com.sylavel.api.auth.session.UserSession;
import com.sylavel.handset.R;
import com.sylavel.handset.config.NavItem;
import com.sylavel.handset.databinding.DrawerHeaderBinding;
import com.sylavel.handset.fragment.topics.DrawerSubsectionAdapter;
import com.sylavel.handset.view.AnimatedExpandableListView;

import java.util.List;

/**
 * Fragment used for managing interactions for and presentation of a navigation drawer.
 */
public class NavigationDrawerFragment extends Fragment
        implements ExpandableListView.OnChildClickListener, ExpandableListView.OnGroupClickListener, ExpandableListView.OnGroupExpandListener {

    public interface NavigationListener {
        boolean onNavigationItemSelected(int id, String title, int groupPos, int childPos, NavItem selection, boolean isChild);
    }

    private DrawerHeaderBinding headerBinding;
    private AnimatedExpandableListView expandableListView;
    private DrawerLayout drawerLayout;
    private DrawerSubsectionAdapter adapter;
    private List<NavItem> sections;

    private NavigationListener navigationListener;

    /**
     * For all three, -1 means none: expandedGroup is the section whose children are open, and
     * selectedGroup and selectedChild mark the current item, with selectedChild -1 when a whole
     * section is selected.
     */
    private int expandedGroup = -1;
    private int selectedGroup = -1;
    private int selectedChild = -1;

    @Override
    public View onCreateView(LayoutInflater inflater,
            ViewGroup container,
            Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_drawer, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
    }

    private void initView(View view) {
        bindHeader();

        // Uses whatever list sections holds now, which may still be null if setUp has not run yet;
        // setSections later hands the new list to this adapter.
        adapter = new DrawerSubsectionAdapter(getContext(), sections);

        expandableListView = (AnimatedExpandableListView) view.findViewById(R.id.expandable_listview_sections);
        expandableListView.addHeaderView(headerBinding.getRoot());
        expandableListView.setAdapter(adapter);
        expandableListView.setOnGroupClickListener(this);
        expandableListView.setOnChildClickListener(this);
        expandableListView.setOnGroupExpandListener(this);
    }

    /**
     * Users of this fragment must call this method to set up the navigation drawer interactions.
     *
     * @param drawerLayout    The DrawerLayout containing this fragment's UI.
     * @param toolbar         The Toolbar of the activity.
     * @param sections        The sections to show in the drawer.
     */
    public void setUp(DrawerLayout drawerLayout, Toolbar toolbar, List<NavItem> sections) {
        this.drawerLayout = drawerLayout;
        // The toggle ties the drawer's open and closed state to the toolbar icon, and syncState
        // makes the icon match the drawer's current state.
        ActionBarDrawerToggle drawerToggle = new ActionBarDrawerToggle(getActivity(), this.drawerLayout, toolbar, R.string.drawer_desc_open, R.string.drawer_desc_close);
        this.drawerLayout.addDrawerListener(drawerToggle);
        drawerToggle.syncState();
        setSections(sections);
    }

    public void bindHeader() {
        if (headerBinding == null) {
            // The binding is inflated once and reused; each later call only rebinds the current
            // user, so calling it again refreshes the user shown.
            headerBinding = DrawerHeaderBinding.inflate(LayoutInflater.from(getContext()));
            headerBinding.setFragment(this);
        }
        headerBinding.setItem(UserSession.getInstance(getContext()).getUser());
    }

    public void setSections(List<NavItem> sections) {
        this.sections = sections;
        if (adapter != null) {
            adapter.updateSections(this.sections);
        }
    }

    public void setNavigationListener(NavigationListener listener) {
        navigationListener = listener;
    }

    public void setSelection(int group, int child) {
        selectedGroup = group;
        selectedChild = child;
        if (adapter != null) {
            adapter.setSelection(group, child);
        }
    }

    public void clearSelection() {
        resetSelection(-1, -1);
    }

    /**
     * Collapses every expanded section group, scrolls back to the top and resets expandedGroup,
     * then applies the new selection; list group positions are taken to match indexes in sections.
     * clearSelection passes -1, -1 to select nothing.
     */
    public void resetSelection(int group, int child) {
        if (expandableListView != null && sections != null) {
            final int N = sections.size();
            for (int index = 0; index < N; index++) {
                if (sections.get(index).isSection()
                        && expandableListView.isGroupExpanded(index)) {
                    expandableListView.collapseGroup(index);
                }
            }
            expandableListView.smoothScrollToPosition(0);
            expandedGroup = -1;
        }
        setSelection(group, child);
    }

    public boolean handleBackPressed() {
        return closeDrawer();
    }

    public NavItem getSection(int index) {
        // Returns null for a missing list or an index outside 0..size-1, so callers can pass -1 or
        // stale positions.
        return (sections != null && index >= 0 && index < sections.size()) ? sections.get(index) : null;
    }

    public NavItem getChild(int sectionIndex, int subSectionIndex) {
        NavItem section = getSection(sectionIndex);
        return (section != null && section.items != null && subSectionIndex >= 0 && subSectionIndex < section.items.size()) ? section.items.get
                (subSectionIndex) : null;
    }

    public void expandSection(int index, int child) {
        setSelection(index, child);
        if (expandableListView != null) {
            expandableListView.expandGroup(index);
        }
    }

    public int getSelectedGroup() {
        return selectedGroup;
    }

    public int getSelectedChild() {
        return selectedChild;
    }

    // called when group item clicked
    @Override
    public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
        if (parent != null) {
            parent.playSoundEffect(SoundEffectConstants.CLICK);
        }

        if (sections != null) {
            NavItem section = getSection(groupPosition);
            if (section != null) {
                boolean handled = false;
                // The tap is reported only when it changes the selection: tapping the already
                // selected section with no child selected is not reported, but tapping it while
                // one of its children is selected is. The id string is looked up as an "id"
                // resource in the package named there; getIdentifier gives 0 when no such resource
                // exists, and items without an id get R.id.nav_item_section.
                if (navigationListener != null && (selectedGroup != groupPosition || selectedChild != -1)) {
                    handled = navigationListener.onNavigationItemSelected((section.id != null) ? getResources().getIdentifier(section.id, "id", "com.sylavel.thedailytelegraph.v2") : R.id.nav_item_section, section.title, groupPosition, -1, section, false);
                }
                // If the listener did not take the tap, a section with children toggles open or
                // shut and returns before closeDrawer, leaving the drawer open. A section without
                // children collapses the group that is open and falls through to close the drawer.
                if (!handled) {
                    if (section.items != null) {
                        if (expandableListView.isGroupExpanded(groupPosition)) { // collapse group
                            expandableListView.collapseGroupWithAnimation(groupPosition);
                            expandedGroup = -1;
                            return true;
                        } else {
                            expandableListView.expandGroupWithAnimation(groupPosition);
                            return true;
                        }
                    } else if (expandableListView.isGroupExpanded(expandedGroup)) {
                        expandableListView.collapseGroupWithAnimation(expandedGroup);
                    }
                }
            }
        }
        closeDrawer();
        return true;
    }

    @Override
    public void onGroupExpand(int groupPosition) {
        // Keeps expandedGroup in step with whichever group the list last expanded; the collapse
        // paths reset it themselves.
        expandedGroup = groupPosition;
    }

    // called when child item clicked
    @Override
    public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
        // A tap on the child that is already selected does nothing except close the drawer.
        // Otherwise the child is reported, with its id resolved as in onGroupClick, and recorded
        // as the selection even when no listener is set or the child cannot be found.
        if (groupPosition != selectedGroup || childPosition != selectedChild) {
            if (navigationListener != null) {
                NavItem item = getChild(groupPosition, childPosition);
                if (item != null) {
                    navigationListener.onNavigationItemSelected((item.id != null) ? getResources().getIdentifier(item.id, "id", "com.sylavel.thedailytelegraph.v2") : R.id.nav_item_section, item.title, groupPosition, childPosition, item, true);
                }
            }
            setSelection(groupPosition, childPosition);
        }
        closeDrawer();
        // Returning false leaves the click unconsumed, so the list can still handle it.
        return false;
    }

    public void onHeaderClicked(View view) {
        if (navigationListener != null) {
            navigationListener.onNavigationItemSelected(R.id.nav_item_header, null, -1, -1, null, false);
        }
        closeDrawer();
    }

    private boolean closeDrawer() {
        boolean result = false;
        // Returns true only when the drawer was open, which lets handleBackPressed tell the host
        // whether the back press was consumed.
        if (isDrawerOpen()) {
            drawerLayout.closeDrawer(Gravity.START);
            result = true;
        }
        return result;
    }

    public boolean isDrawerOpen(){
        return drawerLayout != null && drawerLayout.isDrawerOpen(Gravity.START);
    }
}
