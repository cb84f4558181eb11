/*
 * Robolectric tests of the home screen: section tabs, section drawer, bottom bar, analytics queue
 * and offline bar. Each test starts MainActivity through the StandIn rule with no intent and
 * drives one widget. It then settles and checks the tab count and labels. The expected numbers
 * come from the configured sections: 4 home tabs, 8 drawer groups, 3 bottom tabs and a 5-tab set
 * that the Sport tab and the drawer subsection both lead to.
 */
package com.sylavel.handset;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;

import com.sylavel.handset.view.BottomNavigationBar;
import com.sylavel.handset.view.MessageBarLayout;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Rule
    public StandIn standIn = new StandIn();

    private MainActivity start() {
        return standIn.start(MainActivity.class, null);
    }

    private static TabLayout tabs(MainActivity activity) {
        return (TabLayout) activity.findViewById(R.id.tablayout_sections);
    }

    @Test
    public void homeShowsTheConfiguredSectionsAsTabsDrawerAndBottomBar() {
        MainActivity activity = start();

        TabLayout tabs = tabs(activity);
        assertEquals(4, tabs.getTabCount());
        assertEquals("Business", tabs.getTabAt(2).getText().toString());
        ExpandableListView drawer = (ExpandableListView) activity.findViewById(R.id.expandable_listview_sections);
        assertEquals(8, drawer.getExpandableListAdapter().getGroupCount());
        BottomNavigationBar bottomBar = (BottomNavigationBar) activity.findViewById(R.id.bottom_navbar);
        assertEquals(3, bottomBar.getTabCount());
    }

    @Test
    public void theHomeFeedsScreenHitWaitsInAdobesAnalyticsQueue() {
        // The queue is cleared first so that only hits from this start count. settleUntil keeps
        // settling until at least one hit is waiting.
        com.adobe.mobile.Analytics.clearQueue();
        start();
        StandIn.settleUntil(() -> com.adobe.mobile.Analytics.getQueueSize() > 0);
    }

    @Test
    public void choosingADrawerEntrySelectsItsTabAndASubsectionShowsItsSection() {
        MainActivity activity = start();
        ExpandableListView drawer = (ExpandableListView) activity.findViewById(R.id.expandable_listview_sections);
        ViewPager pager = (ViewPager) activity.findViewById(R.id.viewpager_sections);

        // The third argument is the item id, passed as the group number. Picking drawer group 2
        // moves the home pager to tab 2.
        drawer.performItemClick(null, drawer.getFlatListPosition(ExpandableListView.getPackedPositionForGroup(2)), 2);
        assertEquals(2, pager.getCurrentItem());

        // A child only has a flat list position while its group is expanded, so the group is
        // expanded before its first child is clicked.
        drawer.expandGroup(1);
        drawer.performItemClick(null, drawer.getFlatListPosition(ExpandableListView.getPackedPositionForChild(1, 0)), 0);
        StandIn.settle();
        TabLayout tabs = tabs(activity);
        // The subsection replaces the four home tabs with a five-tab set whose current tab is
        // Cricket.
        assertEquals(5, tabs.getTabCount());
        assertEquals("Cricket", tabs.getTabAt(pager.getCurrentItem()).getText().toString());
    }

    @Test
    public void bottomTabsSwitchTheSectionsAndReselectionReportsAgain() {
        MainActivity activity = start();
        BottomNavigationBar bottomBar = (BottomNavigationBar) activity.findViewById(R.id.bottom_navbar);

        // Bottom tab 2 loads a five-tab set that begins with Sport, and bottom tab 0 brings back
        // the four home tabs.
        bottomBar.selectTab(2);
        StandIn.settle();
        assertEquals("Sport", tabs(activity).getTabAt(0).getText().toString());
        assertEquals(5, tabs(activity).getTabCount());
        assertEquals(R.id.nav_item_sport, bottomBar.getSelectedTabId());

        bottomBar.selectTab(0);
        StandIn.settle();
        assertEquals(4, tabs(activity).getTabCount());

        // A drawer choice clears the bar's selection, so tapping the still-selected tab reports it again.
        bottomBar.selectTab(2);
        StandIn.settle();
        ExpandableListView drawer = (ExpandableListView) activity.findViewById(R.id.expandable_listview_sections);
        drawer.performItemClick(null, drawer.getFlatListPosition(ExpandableListView.getPackedPositionForGroup(2)), 2);
        // The drawer choice alone brings back the four home tabs, while bottom tab 2 still counts
        // as selected.
        assertEquals(4, tabs(activity).getTabCount());
        bottomBar.selectTab(2);
        StandIn.settle();
        assertEquals("Sport", tabs(activity).getTabAt(0).getText().toString());
    }

    @Test
    public void losingTheConnectionShowsTheOfflineBarAndRegainingItHidesIt() {
        MainActivity activity = start();
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);

        // Setting the shadow's network info does not notify anyone, so CONNECTIVITY_ACTION is
        // broadcast to tell the activity about each change.
        shadowOf(manager).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED));
        activity.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        StandIn.settle();
        assertTrue(hasMessageBar((ViewGroup) activity.getWindow().getDecorView()));

        shadowOf(manager).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        activity.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        StandIn.settle();
        // hasMessageBar looks for presence in the view tree, not visibility. So hiding the bar
        // here means taking it out of the tree.
        assertFalse(hasMessageBar((ViewGroup) activity.getWindow().getDecorView()));
    }

    /**
     * Depth-first search of the descendants of group, not group itself. It returns true as soon as
     * any of them is a MessageBarLayout.
     */
    private static boolean hasMessageBar(ViewGroup group) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof MessageBarLayout || child instanceof ViewGroup && hasMessageBar((ViewGroup) child)) {
                return true;
            }
        }
        return false;
    }
}
