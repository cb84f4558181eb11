/*
 * Robolectric tests for the My News feature: starting set-up from the home screen or a feed card,
 * adding topics, reordering and removing them, saving, and checking that the home screen's section
 * tabs follow. Screens are chained by taking the intent one screen started for a result and
 * starting the next activity with it; results are later handed back with receiveResult. Editor
 * tests work through MyNewsPagerAdapter, whose selected-topic list is read and changed by both
 * pages: page 0 reorders and dismisses, page 1 adds. Lists are measured and laid out by hand so
 * that their rows exist as child views before they are clicked or counted.
 */
package com.sylavel.handset;

import android.app.Activity;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.widget.ExpandableListView;

import com.sylavel.handset.config.NavItem;
import com.sylavel.handset.feed.TopicLists;
import com.sylavel.handset.feed.Preferences;
import com.sylavel.handset.fragment.AddTopicsFragment;
import com.sylavel.handset.fragment.MyTopicsFragment;
import com.sylavel.handset.fragment.topics.MyNewsPagerAdapter;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MyNewsTest {

    @Rule
    public StandIn standIn = new StandIn();

    /**
     * Turns topics into their titles in order, so a whole selection can be checked as one string
     * such as "[Top stories, World, Cricket, AFL]".
     */
    private static List<String> titles(List<NavItem> items) {
        List<String> titles = new ArrayList<>();
        for (NavItem item : items) {
            titles.add(item.title);
        }
        return titles;
    }

    @Test
    public void setUpAddsReordersAndRemovesTopicsAndTheMyNewsTabsFollow() {
        MainActivity home = standIn.start(MainActivity.class, null);
        home.findViewById(R.id.button_toolbar_edit).performClick();
        // The edit button starts the intro screen for a result; the recorded intent is used both
        // to start that screen here and to return its result to home later.
        Intent intro = shadowOf(home).getNextStartedActivityForResult().intent;
        EditMyNewsIntroActivity introActivity = standIn.start(EditMyNewsIntroActivity.class, intro);
        introActivity.findViewById(R.id.button_mynews_get_started).performClick();
        Intent edit = shadowOf(introActivity).getNextStartedActivityForResult().intent;
        EditMyNewsActivity editor = standIn.start(EditMyNewsActivity.class, edit);

        android.support.v4.view.ViewPager pager = (android.support.v4.view.ViewPager) editor.findViewById(R.id.viewpager_mynews_topics);
        MyNewsPagerAdapter adapter = (MyNewsPagerAdapter) pager.getAdapter();
        // Page 1 of the editor's pager is the add-topics list; it is selected and settled before
        // getFragment(1) is read and its view searched.
        pager.setCurrentItem(1);
        StandIn.settle();
        AddTopicsFragment add = (AddTopicsFragment) adapter.getFragment(1);
        ExpandableListView list = (ExpandableListView) add.getView().findViewById(R.id.expandable_listview_add_topics);
        list.measure(0, 0);
        // Laid out 480 by 4000 so the group rows exist as child views that tapGroup can click.
        list.layout(0, 0, 480, 4000);
        // The selection already holds Top stories; the assertion expects the three tapped groups
        // appended after it in tap order: World, Cricket, AFL.
        tapGroup(list, 2);
        tapGroup(list, 4);
        tapGroup(list, 5);
        assertEquals("[Top stories, World, Cricket, AFL]", titles(adapter.getSelectedTopics()).toString());

        MyTopicsFragment mine = (MyTopicsFragment) adapter.getFragment(0);
        // The expected result after the move and the dismissal is AFL ahead of Cricket with World
        // gone, giving [Top stories, AFL, Cricket].
        mine.onItemMove(4, 3);
        mine.onItemDismiss(2);
        StandIn.settle();
        assertEquals("[Top stories, AFL, Cricket]", titles(adapter.getSelectedTopics()).toString());

        editor.findViewById(R.id.button_mynews_save).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(editor).getResultCode());
        // Saving stores the topics as slugs in the edited order, so AFL before Cricket becomes
        // sport/afl before sport/cricket.
        assertEquals("[news, sport/afl, sport/cricket]", Preferences.getMyTopics(editor).toString());
        // The intro screen is given the editor's RESULT_OK and must then report RESULT_OK itself.
        shadowOf(introActivity).receiveResult(edit, Activity.RESULT_OK, null);
        assertEquals(Activity.RESULT_OK, shadowOf(introActivity).getResultCode());

        ((com.sylavel.handset.view.BottomNavigationBar) home.findViewById(R.id.bottom_navbar)).selectTab(1);
        // Tab 1 is selected before the intro's result reaches home, so the section tabs read below
        // are the My News tabs rebuilt from the saved topics.
        shadowOf(home).receiveResult(intro, Activity.RESULT_OK, null);
        StandIn.settle();
        TabLayout tabs = (TabLayout) home.findViewById(R.id.tablayout_sections);
        assertEquals("[Top stories, AFL, Cricket]", titles(TopicLists.loadOrderedTopics(home)).toString());
        // Top stories holds tab 0, so AFL and Cricket must sit at tabs 1 and 2.
        assertEquals("AFL", tabs.getTabAt(1).getText().toString());
        assertEquals("Cricket", tabs.getTabAt(2).getText().toString());
    }

    @Test
    public void beforeSetUpTheMyNewsTabOffersSignInAndRegistrationAndTheOtherTabsComeBack() {
        MainActivity home = standIn.start(MainActivity.class, null);
        com.sylavel.handset.view.BottomNavigationBar bottomBar = (com.sylavel.handset.view.BottomNavigationBar) home.findViewById(R.id.bottom_navbar);
        // With no topics saved yet, tab 1 shows a login button and a register button rather than
        // section tabs.
        bottomBar.selectTab(1);
        StandIn.settle();
        home.findViewById(R.id.layout_button_login).performClick();
        // Each button must start its screen for a result; the next started-for-result intent is
        // read right after each click.
        assertEquals(LoginActivity.class.getName(), shadowOf(home).getNextStartedActivityForResult().intent.getComponent().getClassName());
        home.findViewById(R.id.button_register_or_start).performClick();
        assertEquals(RegistrationActivity.class.getName(), shadowOf(home).getNextStartedActivityForResult().intent.getComponent().getClassName());

        // Leaving the My News tab must bring the normal section tabs back, here Sport first on tab
        // 2.
        bottomBar.selectTab(2);
        StandIn.settle();
        assertEquals("Sport", ((TabLayout) home.findViewById(R.id.tablayout_sections)).getTabAt(0).getText().toString());
    }

    @Test
    public void theFeedsMyNewsCardStartsTheSetUp() {
        MainActivity home = standIn.start(MainActivity.class, null);
        android.support.v7.widget.RecyclerView feed = (android.support.v7.widget.RecyclerView) home.findViewById(R.id.section_recycler);
        for (int i = 0; i < feed.getAdapter().getItemCount(); i++) {
            // Rows are told apart by view type, which equals the ordinal of the row's SectionType.
            if (feed.getAdapter().getItemViewType(i) == com.sylavel.api.article.component.ComponentRow.SectionType.SECTION_MYNEWS.ordinal()) {
                feed.scrollToPosition(i);
                // The card gets a view holder only once the list has been laid out at the scrolled
                // position; layout is repeated after settling so findViewHolderForAdapterPosition
                // finds it.
                feed.measure(0, 0);
                feed.layout(0, 0, 480, 800);
                StandIn.settle();
                feed.measure(0, 0);
                feed.layout(0, 0, 480, 800);
                feed.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.button_mynews_start).performClick();
            }
        }
        // If no row has the My News type, nothing is clicked and this check fails.
        assertEquals(EditMyNewsIntroActivity.class.getName(),
                shadowOf(home).getNextStartedActivityForResult().intent.getComponent().getClassName());
    }

    @Test
    public void aSixteenthTopicIsRefusedWithTheLimitMessage() {
        EditMyNewsActivity editor = standIn.start(EditMyNewsActivity.class, null);
        android.support.v4.view.ViewPager pager = (android.support.v4.view.ViewPager) editor.findViewById(R.id.viewpager_mynews_topics);
        MyNewsPagerAdapter adapter = (MyNewsPagerAdapter) pager.getAdapter();
        // The editor starts with Top stories selected, so 14 made-up topics bring the selection to
        // 15 before the add page is built.
        for (int i = 0; i < 14; i++) {
            NavItem topic = new NavItem();
            topic.title = "Topic " + i;
            topic.slug = "topic/" + i;
            adapter.getSelectedTopics().add(topic);
        }
        pager.setCurrentItem(1);
        StandIn.settle();
        ExpandableListView list = (ExpandableListView) ((AddTopicsFragment) adapter.getFragment(1)).getView()
                .findViewById(R.id.expandable_listview_add_topics);
        tapGroup(list, 1);
        // Tapping a group at 15 topics is refused: the count stays at 15, and the limit message
        // must appear among the texts of the window.
        assertEquals(15, adapter.getSelectedTopics().size());
        assertTrue(ArticlePagerTest.texts(editor.getWindow().getDecorView()).contains(editor.getString(R.string.mynews_edit_msg_max_num)));
    }

    @Test
    public void pinnedTopicsComeFirstAndStayThere() {
        EditMyNewsActivity editor = standIn.start(EditMyNewsActivity.class, null);
        MyNewsPagerAdapter adapter = (MyNewsPagerAdapter) ((android.support.v4.view.ViewPager)
                editor.findViewById(R.id.viewpager_mynews_topics)).getAdapter();
        // Adds the first item of the first cached topic group, which the assertion expects to be
        // National.
        adapter.getSelectedTopics().add(TopicLists.loadCachedTopics(editor).get(0).items.get(0));
        MyTopicsFragment mine = (MyTopicsFragment) adapter.getFragment(0);
        // Moving position 2 to 1 would put the new topic above Top stories; onItemMove returns
        // false and the order is unchanged.
        org.junit.Assert.assertFalse(mine.onItemMove(2, 1));
        assertEquals("[Top stories, National]", titles(adapter.getSelectedTopics()).toString());

        // Even when saved with news/national ahead of news, orderTopics still returns Top stories
        // first.
        assertEquals("[Top stories, National]",
                titles(TopicLists.orderTopics(editor, new ArrayList<>(java.util.Arrays.asList("news/national", "news")))).toString());
    }

    @Test
    public void topicGroupsOpenedAndClosedAgainRedrawTheirRows() {
        EditMyNewsActivity editor = standIn.start(EditMyNewsActivity.class, null);
        android.support.v4.view.ViewPager pager = (android.support.v4.view.ViewPager) editor.findViewById(R.id.viewpager_mynews_topics);
        pager.setCurrentItem(1);
        StandIn.settle();
        ExpandableListView list = (ExpandableListView) ((AddTopicsFragment) ((MyNewsPagerAdapter) pager.getAdapter()).getFragment(1))
                .getView().findViewById(R.id.expandable_listview_add_topics);
        int groups = list.getExpandableListAdapter().getGroupCount();
        // Every group is expanded and laid out, then collapsed and laid out again; rows must still
        // be present after the second pass.
        for (int group = 0; group < groups; group++) {
            list.expandGroup(group);
        }
        list.measure(0, 0);
        list.layout(0, 0, 480, 4000);
        for (int group = 0; group < groups; group++) {
            list.collapseGroup(group);
        }
        list.measure(0, 0);
        list.layout(0, 0, 480, 4000);
        assertTrue(list.getChildCount() > 0);
    }

    /**
     * Clicks a group row as a tap would: the group number becomes a flat list position, the list
     * is laid out so the row exists, and the child index is that position minus the first visible
     * position, since children count from the topmost shown row.
     */
    private static void tapGroup(ExpandableListView list, int group) {
        int position = list.getFlatListPosition(ExpandableListView.getPackedPositionForGroup(group));
        list.measure(0, 0);
        list.layout(0, 0, 480, 4000);
        list.performItemClick(list.getChildAt(position - list.getFirstVisiblePosition()), position, list.getItemIdAtPosition(position));
        StandIn.settle();
    }
}
