package com.sylavel.handset;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.sylavel.api.article.component.ComponentRow.SectionType;
import com.sylavel.handset.view.BottomNavigationBar;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SportsTest {

    @Rule
    public StandIn standIn = new StandIn();

    /**
     * Starts a new home screen, selects bottom tab 2, and moves the section pager to the given
     * page. It settles after each step because each switch can start loads. It returns the view of
     * the fragment the pager's adapter holds for that position.
     */
    private View sportTab(int index) {
        MainActivity home = standIn.start(MainActivity.class, null);
        ((BottomNavigationBar) home.findViewById(R.id.bottom_navbar)).selectTab(2);
        StandIn.settle();
        android.support.v4.view.ViewPager sections = (android.support.v4.view.ViewPager) home.findViewById(R.id.viewpager_sections);
        sections.setCurrentItem(index);
        StandIn.settle();
        // A measure with zero (unspecified) specs followed by a 4000-pixel-tall layout lets long
        // lists bind many rows in one pass.
        sections.measure(0, 0);
        sections.layout(0, 0, 480, 4000);
        StandIn.settle();
        return ((android.support.v4.app.Fragment) sections.getAdapter().instantiateItem(sections, index)).getView();
    }

    @Test
    public void theResultsSectionHasATabPerRoundOpenOnTheCurrentRoundWithItsFixtures() {
        View results = sportTab(3);
        android.support.v4.view.ViewPager rounds = (android.support.v4.view.ViewPager) results.findViewById(R.id.pager);
        assertEquals(5, rounds.getAdapter().getCount());
        assertEquals("Round 5", rounds.getAdapter().getPageTitle(4).toString());
        assertEquals(4, rounds.getCurrentItem());
        StandIn.settle();
        RecyclerView fixtures = (RecyclerView) ((android.support.v4.app.Fragment) rounds.getAdapter().instantiateItem(rounds, 4))
                .getView().findViewById(R.id.list);
        fixtures.measure(0, 0);
        fixtures.layout(0, 0, 480, 4000);
        assertEquals(3, fixtures.getAdapter().getItemCount());
        String texts = ArticlePagerTest.texts(fixtures).toString();
        assertTrue(texts, texts.contains("Sydney  92") && texts.contains("Collingwood  78") && texts.contains("Qtr Time"));
    }

    @Test
    public void theWatchSectionShowsItsVideosInAGridAndACellPlaysItsVideo() {
        View watch = sportTab(4);
        RecyclerView grid = (RecyclerView) watch.findViewById(R.id.section_recycler);
        grid.measure(0, 0);
        grid.layout(0, 0, 480, 4000);
        assertEquals(2, grid.getAdapter().getItemCount());
        String texts = ArticlePagerTest.texts(grid).toString();
        assertTrue(texts, texts.contains("Watch: the catch of the summer"));
        grid.getChildAt(0).performClick();
        // Robolectric records started activities on the activity that started them, here the one
        // hosting the watch view.
        android.content.Intent video = shadowOf((android.app.Activity) watch.getContext()).getNextStartedActivity();
        assertEquals(com.sylavel.api.article.PrerollAdsVideoActivity.class.getName(), video.getComponent().getClassName());
    }

    @Test
    public void offlineTheWatchSectionShowsTheVideosItLoadedBefore() {
        // The first visit loads the videos while the server is up. Stopping the server and
        // clearing the active network then makes the second visit, on a new home screen, run
        // offline.
        sportTab(4);
        standIn.server.stop();
        android.net.ConnectivityManager manager = (android.net.ConnectivityManager) org.robolectric.RuntimeEnvironment.getApplication()
                .getSystemService(android.content.Context.CONNECTIVITY_SERVICE);
        // A null active network makes the connectivity manager report no connection.
        shadowOf(manager).setActiveNetworkInfo(null);
        RecyclerView grid = (RecyclerView) sportTab(4).findViewById(R.id.section_recycler);
        assertEquals(2, grid.getAdapter().getItemCount());
    }

    @Test
    public void theSportFeedsScorecardShowsTheRoundsMatchesWithCodesAndScores() {
        MainActivity home = standIn.start(MainActivity.class, null);
        ((BottomNavigationBar) home.findViewById(R.id.bottom_navbar)).selectTab(2);
        StandIn.settle();
        // findViewById returns the first section_recycler in the hierarchy, which here is the
        // sport feed shown after the tab switch.
        RecyclerView feed = (RecyclerView) home.findViewById(R.id.section_recycler);
        feed.measure(0, 0);
        feed.layout(0, 0, 480, 4000);
        StandIn.settle();
        // A second layout pass after settling binds rows with the data that arrived in the
        // meantime.
        feed.measure(0, 0);
        feed.layout(0, 0, 480, 4000);
        View card = null;
        for (int i = 0; i < feed.getAdapter().getItemCount(); i++) {
            // The feed's view types are SectionType ordinals, so comparing with
            // SECTION_SCORECARD.ordinal() finds the scorecard row; if there are several, the last
            // match wins.
            if (feed.getAdapter().getItemViewType(i) == SectionType.SECTION_SCORECARD.ordinal()) {
                card = feed.findViewHolderForAdapterPosition(i).itemView;
            }
        }
        String texts = ArticlePagerTest.texts(card).toString();
        // The card shows team codes rather than names (SYD, COL, GEE), next to the scores and the
        // live status text.
        assertTrue(texts, texts.contains("SYD") && texts.contains("92") && texts.contains("COL") && texts.contains("78")
                && texts.contains("GEE") && texts.contains("Qtr Time"));
    }

    @Test
    public void leavingAFeedWithALiveScorecardAndWaitingPastItsReloadDoesNotFail() {
        MainActivity home = standIn.start(MainActivity.class, null);
        // The first tab's feed is laid out and settled so its rows bind and start their loads
        // before the sport tab is selected.
        RecyclerView news = (RecyclerView) home.findViewById(R.id.section_recycler);
        news.measure(0, 0);
        news.layout(0, 0, 480, 4000);
        StandIn.settle();
        ((BottomNavigationBar) home.findViewById(R.id.bottom_navbar)).selectTab(2);
        StandIn.settle();
        // One minute of looper time runs any delayed reload posted by a scorecard that is no
        // longer shown. The test passes if nothing throws and the activity is still running.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMinutes(1));
        StandIn.settle();
        assertTrue(!home.isFinishing());
    }

    @Test
    public void matchStatusesReadFromTheFeed() {
        com.sylavel.api.sports.json.MatchStatusAdapter adapter = new com.sylavel.api.sports.json.MatchStatusAdapter();
        // parseStatus takes the JSON element with null type and context. Quarter-time and
        // half-time texts map to LIVE, and unrecognised text maps to UNKNOWN rather than failing.
        assertEquals(com.sylavel.api.sports.model.MatchStatus.LIVE, adapter.parseStatus(new com.google.gson.JsonPrimitive("Qtr Time"), null, null));
        assertEquals(com.sylavel.api.sports.model.MatchStatus.LIVE, adapter.parseStatus(new com.google.gson.JsonPrimitive("3 Qtr Time"), null, null));
        assertEquals(com.sylavel.api.sports.model.MatchStatus.LIVE, adapter.parseStatus(new com.google.gson.JsonPrimitive("Half Time"), null, null));
        assertEquals(com.sylavel.api.sports.model.MatchStatus.PRE_GAME, adapter.parseStatus(new com.google.gson.JsonPrimitive("Pre Game"), null, null));
        assertEquals(com.sylavel.api.sports.model.MatchStatus.FULL_TIME, adapter.parseStatus(new com.google.gson.JsonPrimitive("Full Time"), null, null));
        assertEquals(com.sylavel.api.sports.model.MatchStatus.UNKNOWN, adapter.parseStatus(new com.google.gson.JsonPrimitive("Abandoned!"), null, null));
    }

    @Test
    public void aLiveRoundIsServedFromTheCacheWithinThirtySeconds() {
        // The cache instance is looked up by its feed path and then configured with the sport,
        // path and key before loading.
        com.sylavel.handset.feed.SportsRoundCache cache = com.sylavel.handset.feed.SportsRoundCache.getInstance("test/afl");
        cache.configure("afl", "test/afl", "key");
        java.util.List<java.util.List<com.sylavel.api.article.model.Fixture>> loads = new java.util.ArrayList<>();
        cache.load(loads::add);
        StandIn.settle();
        // The request count after the first load is the baseline for the second load.
        int requests = standIn.server.requests();
        assertEquals(3, loads.get(0).size());

        cache.load(loads::add);
        StandIn.settle();
        // No time passes between the two loads, so the second falls inside thirty seconds and must
        // not reach the server.
        assertEquals(requests, standIn.server.requests());
        // The check is for identity, not equality: the second callback must receive the same list
        // object that the first load delivered.
        assertTrue(loads.get(1) == loads.get(0));
    }
}
