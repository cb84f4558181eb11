/*
 * Robolectric tests for the home screen's section feed, a RecyclerView whose row view types are
 * SectionType ordinals. They check the phone and tablet row mix, that a subscriber gets no ad
 * rows, that a card tap opens the article pager at that story, and the error, retry and
 * pull-to-refresh paths against the StandIn rule's server.
 */
package com.sylavel.handset;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.sylavel.api.account.auth.AuthCallback;
import com.sylavel.api.account.auth.AuthResult;
import com.sylavel.api.article.component.ComponentRow.SectionType;
import com.sylavel.api.auth.session.UserSession;
import com.sylavel.api.content.service.tcog.TcogApiClient;
import com.sylavel.stub.identity.IdentityService;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SectionFeedTest {

    @Rule
    public StandIn standIn = new StandIn();

    private MainActivity home() {
        return standIn.start(MainActivity.class, null);
    }

    private static RecyclerView feed(MainActivity activity) {
        return (RecyclerView) activity.findViewById(R.id.section_recycler);
    }

    private static List<SectionType> rows(RecyclerView feed) {
        List<SectionType> types = new ArrayList<>();
        for (int i = 0; i < feed.getAdapter().getItemCount(); i++) {
            // View types are SectionType ordinals, so values()[type] gives the row kind; a type
            // outside the enum would throw.
            types.add(SectionType.values()[feed.getAdapter().getItemViewType(i)]);
        }
        return types;
    }

    @Test
    public void theNewsFeedShowsTheSectionsStoriesAsCardsWithWidgetsAndAds() {
        RecyclerView feed = feed(home());
        feed.measure(0, 0);
        // Laid out tall so the first cards exist as child views for the title check.
        feed.layout(0, 0, 480, 4000);

        List<SectionType> rows = rows(feed);
        assertEquals(SectionType.SECTION_HERO, rows.get(0));
        assertEquals(SectionType.SECTION_DEFCON, rows.get(1));
        assertTrue(rows.contains(SectionType.SECTION_THUMBNAIL));
        assertTrue(rows.contains(SectionType.SECTION_WEATHER));
        assertTrue(rows.contains(SectionType.ADVERTISEMENT));
        TextView title = (TextView) feed.getChildAt(0).findViewById(R.id.card_title);
        // Upper-cased before comparing, so the check holds whatever case the card uses for the
        // title.
        assertEquals("HARBOUR BRIDGE TO CLOSE FOR A WEEK OF REPAIRS", title.getText().toString().toUpperCase());
    }

    @Test
    @org.robolectric.annotation.Config(qualifiers = "sw600dp-w960dp-h600dp")
    public void onATabletTheFeedIsLaidOutInBlocks() {
        List<SectionType> rows = rows(feed(home()));
        assertTrue(rows.contains(SectionType.ADVERTISEMENT));
        // Tablet blocks may use any of several row types, so finding one of them is enough.
        assertTrue(rows.contains(SectionType.SECTION_CONTAINER) || rows.contains(SectionType.SECTION_FULLWIDTH_STANDFIRST)
                || rows.contains(SectionType.SECTION_THUMBNAIL_STANDFIRST) || rows.contains(SectionType.SECTION_DEFCON_V2));
    }

    @Test
    public void aSubscriberGetsNoAdRows() {
        UserSession session = UserSession.getInstance(RuntimeEnvironment.getApplication());
        // The user is registered, marked a subscriber in the stub identity service and refreshed
        // before home starts, so the feed is built for a subscriber.
        session.register("Pat", "Paid", "pat@example.com", "pw", null);
        IdentityService.getInstance().setSubscriber("pat@example.com", true);
        session.refreshUser(null);

        assertFalse(rows(feed(home())).contains(SectionType.ADVERTISEMENT));
        // Logs out so the shared session does not leak into other tests.
        session.logout();
    }

    @Test
    public void tappingACardOpensTheArticlePagerOnThatStory() {
        MainActivity activity = home();
        RecyclerView feed = feed(activity);
        feed.measure(0, 0);
        feed.layout(0, 0, 480, 4000);

        // Child 1 is the second card, as nothing is scrolled; the pager must open with selection
        // 1, that card's position.
        feed.getChildAt(1).performClick();
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(ArticlePagerActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(1, opened.getIntExtra("selection", -1));
    }

    @Test
    public void aFailedLoadShowsTheErrorAndRetryLoadsAgain() throws Throwable {
        // With the server stopped and the client pointed away from it, home's first load fails and
        // shows the general error.
        standIn.server.stop();
        TcogApiClient.setBaseUrl("http://127.0.0.1:1/");
        MainActivity activity = home();
        View error = activity.findViewById(R.id.layout_section_error);
        assertEquals(View.VISIBLE, error.getVisibility());
        assertEquals(activity.getString(R.string.section_error_title_general),
                ((TextView) error.findViewById(R.id.textview_error_title)).getText().toString());

        // The rule's before step runs again, then retry must hide the error and fill the feed.
        standIn.before();
        error.findViewById(R.id.button_error_retry).performClick();
        StandIn.settle();
        assertEquals(View.GONE, error.getVisibility());
        assertTrue(feed(activity).getAdapter().getItemCount() > 0);
    }

    @Test
    public void pullingToRefreshReloadsTheSection() throws Exception {
        MainActivity activity = home();
        SwipeRefreshLayout refresh = (SwipeRefreshLayout) activity.findViewById(R.id.section_swipeToRefresh);
        int before = standIn.server.requests();

        refresh.setRefreshing(true);
        // SwipeRefreshLayout keeps its listener in the private field mListener; reading it by
        // reflection lets the test call onRefresh as a pull gesture would, and a renamed field
        // makes this throw NoSuchFieldException.
        java.lang.reflect.Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(refresh)).onRefresh();
        StandIn.settle();
        // More server requests than before show a reload happened, and the spinner must be off
        // once it ends.
        assertTrue(standIn.server.requests() > before);
        assertFalse(refresh.isRefreshing());
    }
}
