/*
 * Robolectric tests that drive an article's comments screen from start to finish. Each test opens
 * the news section in ArticlePagerActivity at an article position and taps the comments bar. It
 * then starts the CommentsActivity that the tap asked for through the StandIn rule. The assertions
 * read the comment bodies the list lays out and the records standIn.server keeps for story-1.
 * UserSession is one shared object, so the After hook logs it out to keep a sign-in from carrying
 * into the next test. StandIn.settle follows each click that sets off loading or posting, so
 * results are in place before anything is checked.
 */
package com.sylavel.handset;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.sylavel.api.article.comments.activities.CommentsActivity;
import com.sylavel.api.auth.session.UserSession;
import com.sylavel.api.config.ServiceLocator;
import com.sylavel.api.article.component.ComponentRow.SectionType;
import com.sylavel.handset.config.AppConfig;

import org.junit.After;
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
public class CommentsTest {

    /**
     * The rule starts the activities and supplies the settle helpers and the server that the
     * assertions inspect.
     */
    @Rule
    public StandIn standIn = new StandIn();

    /**
     * Held for the whole test so that register, logout and the After hook all act on the same
     * session object.
     */
    private final UserSession session = UserSession.getInstance(RuntimeEnvironment.getApplication());

    @After
    public void signOut() {
        // Runs after every test, including failing ones, so each test begins signed out.
        session.logout();
    }

    /**
     * The selection is the article's position in the news section, and position 0 is the article
     * with id story-1, as the first test checks. Robolectric records a started activity instead of
     * launching it. So the intent the comments bar asked for is taken from the pager's shadow and
     * started here by hand.
     */
    private CommentsActivity openComments(int selection) {
        AppConfig config = ServiceLocator.getInstance(RuntimeEnvironment.getApplication()).get(AppConfig.class);
        ArticlePagerActivity pager = standIn.start(ArticlePagerActivity.class,
                ArticlePagerActivity.newIntent(RuntimeEnvironment.getApplication(), config.findSection("news"), selection));
        pager.findViewById(R.id.commentsLL).performClick();
        Intent intent = shadowOf(pager).getNextStartedActivity();
        return standIn.start(CommentsActivity.class, intent);
    }

    /**
     * A RecyclerView only creates children during a layout pass, so the list is measured and laid
     * out 20000 pixels tall to turn every row into a child. Rows without a comment_body view are
     * skipped, and each text is trimmed. Call it again after any change before reading children by
     * index, because the children stay as they were last laid out.
     */
    private static List<String> shown(CommentsActivity activity) {
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.commentsLV);
        // A measure spec of 0 is UNSPECIFIED with size 0, so the list is free to size itself.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 20000);
        List<String> bodies = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView body = (TextView) list.getChildAt(i).findViewById(R.id.comment_body);
            if (body != null) {
                bodies.add(body.getText().toString().trim());
            }
        }
        return bodies;
    }

    @Test
    public void theCommentsBarOpensTheNewestPageWithRepliesUnderTheirComment() {
        CommentsActivity comments = openComments(0);
        // The comments screen receives the article id through the capi_article_id extra.
        assertEquals("story-1", comments.getIntent().getStringExtra("capi_article_id"));
        // Seven bodies are expected. The first four checks pin an order in which each reply sits
        // straight after the comment it answers.
        List<String> bodies = shown(comments);
        assertEquals(7, bodies.size());
        assertEquals("Which week does it start?", bodies.get(0));
        assertEquals("Buses every ten minutes, apparently.", bodies.get(1));
        assertEquals("A week is far too long for the commute.", bodies.get(2));
        assertEquals("The ferries will pick up the slack.", bodies.get(3));
    }

    @Test
    public void aSignedInReaderPostsLikesAndDeletesAndASignedOutOneIsAskedToSignIn() {
        // register also signs the reader in, as LoginTest shows, so the logout that follows leaves
        // an existing account with a signed-out session.
        session.register("Di", "Reader", "di@example.com", "pw", null);
        session.logout();
        CommentsActivity comments = openComments(0);
        ((EditText) comments.findViewById(R.id.editComment)).setText("Not signed in");
        comments.findViewById(R.id.submitButton).performClick();
        StandIn.settle();
        // A post from a signed-out reader never reaches the list; the screen starts LoginActivity
        // instead.
        assertFalse(shown(comments).contains("Not signed in"));
        Intent login = shadowOf(comments).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());

        // Signing in on the login screen leaves the comments activity in place, so posting again
        // from the same field now succeeds.
        LoginActivity signIn = standIn.start(LoginActivity.class, login);
        ((EditText) signIn.findViewById(R.id.edittext_login_email)).setText("di@example.com");
        ((EditText) signIn.findViewById(R.id.edittext_login_password)).setText("pw");
        signIn.findViewById(R.id.button_login).performClick();
        StandIn.settle();
        ((EditText) comments.findViewById(R.id.editComment)).setText("See you on the ferry");
        comments.findViewById(R.id.submitButton).performClick();
        StandIn.settle();
        // A newly posted comment appears at the top of the list.
        assertEquals("See you on the ferry", shown(comments).get(0));

        RecyclerView list = (RecyclerView) comments.findViewById(R.id.commentsLV);
        // Child 1 is the row for comment c1, so one like on it adds one entry to c1's likedBy
        // array on the server.
        list.getChildAt(1).findViewById(R.id.comment_like).performClick();
        StandIn.settle();
        assertEquals(1, standIn.server.comment("story-1", "c1").getAsJsonObject("content")
                .getAsJsonObject("annotations").getAsJsonArray("likedBy").size());

        // This lays the list out again so the children match the current data before child 0 is
        // clicked.
        shown(comments);
        // Child 0 is the reader's own post, which the server stored as m1.
        list.getChildAt(0).findViewById(R.id.comment_delete).performClick();
        StandIn.settle();
        assertFalse(shown(comments).contains("See you on the ferry"));
        // The server keeps the deleted record and sets its vis field to 0, so comment still
        // returns it.
        assertEquals(0, standIn.server.comment("story-1", "m1").get("vis").getAsInt());
        assertEquals("A week is far too long for the commute.", shown(comments).get(0));
    }

    /**
     * Settles first so that a dialog opened by a click exists, then returns the latest dialog
     * Robolectric saw, cast to the appcompat AlertDialog.
     */
    private static android.support.v7.app.AlertDialog dialog() {
        StandIn.settle();
        return (android.support.v7.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
    }

    /**
     * Depth-first search that returns the view itself when it matches, else the first match in
     * child order, or null. The loop condition checks for a ViewGroup on every pass, so a plain
     * view skips the loop.
     */
    private static <T extends android.view.View> T find(android.view.View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        for (int i = 0; view instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) view).getChildCount(); i++) {
            T found = find(((android.view.ViewGroup) view).getChildAt(i), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Test
    public void aReplyGoesUnderItsCommentAndEditsAndFlagsReachTheStandIn() {
        CommentsActivity comments = openComments(0);
        // The reader signs in after the screen is open, and the settle lets the screen catch up
        // with the new session.
        session.register("Bo", "Reader", "bo@example.com", "pw", null);
        StandIn.settle();
        RecyclerView list = (RecyclerView) comments.findViewById(R.id.commentsLV);
        // Lays the list out so that getChildAt returns the current rows.
        shown(comments);

        // Replying to child 0 (comment c1) puts the reply at index 1. The server stores the reply
        // as m1 with c1 as its parentId.
        list.getChildAt(0).findViewById(R.id.comment_reply).performClick();
        android.support.v7.app.AlertDialog reply = dialog();
        find(reply.getWindow().getDecorView(), EditText.class).setText("Agreed");
        reply.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        StandIn.settle();
        assertEquals("Agreed", shown(comments).get(1));
        assertEquals("c1", standIn.server.comment("story-1", "m1").getAsJsonObject("content").get("parentId").getAsString());

        // Child 1 is now the reply m1, and the edited text is stored unchanged as its bodyHtml.
        list.getChildAt(1).findViewById(R.id.comment_edit).performClick();
        android.support.v7.app.AlertDialog edit = dialog();
        find(edit.getWindow().getDecorView(), EditText.class).setText("Agreed, mostly");
        edit.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        StandIn.settle();
        assertEquals("Agreed, mostly", shown(comments).get(1));
        assertEquals("Agreed, mostly", standIn.server.comment("story-1", "m1").getAsJsonObject("content").get("bodyHtml").getAsString());

        // Child 2 is comment c2. Confirming the flag dialog without picking anything sends exactly
        // one flag, of type spam.
        list.getChildAt(2).findViewById(R.id.comment_flag).performClick();
        android.support.v7.app.AlertDialog flag = dialog();
        flag.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        StandIn.settle();
        assertEquals(1, standIn.server.flags().size());
        assertEquals("c2", standIn.server.flags().get(0).get("contentId").getAsString());
        assertEquals("spam", standIn.server.flags().get(0).get("flag").getAsString());
    }

    @Test
    public void aPostTheServerDoesNotTakeIsNotShownAndTheReaderIsTold() {
        CommentsActivity comments = openComments(0);
        session.register("Cy", "Reader", "cy@example.com", "pw", null);
        StandIn.settle();
        // The server is stopped before posting, so the post fails. The text must not show in the
        // list, and the failure string must appear somewhere in the window's text.
        standIn.server.stop();
        ((EditText) comments.findViewById(R.id.editComment)).setText("Lost");
        comments.findViewById(R.id.submitButton).performClick();
        StandIn.settle();
        assertFalse(shown(comments).contains("Lost"));
        assertTrue(ArticlePagerTest.texts(comments.getWindow().getDecorView()).toString()
                .contains(comments.getString(R.string.comment_post_failure)));
    }

    @Test
    public void aRollingStoryShowsItsKeyEventsAndLiveFeed() {
        AppConfig config = ServiceLocator.getInstance(RuntimeEnvironment.getApplication()).get(AppConfig.class);
        ArticlePagerActivity pager = standIn.start(ArticlePagerActivity.class,
                ArticlePagerActivity.newIntent(RuntimeEnvironment.getApplication(), config.findSection("news"), 3));
        android.support.v4.app.Fragment live = ArticlePagerTest.page(pager, 3);
        // The result of this first call is dropped; only the rows read after settling are counted.
        ArticlePagerTest.rows(live);
        StandIn.settle();
        List<SectionType> rows = ArticlePagerTest.rows(live);
        // Two key-event rows and four live-feed rows are expected, and the feed's texts must be
        // visible.
        assertEquals(2, java.util.Collections.frequency(rows, SectionType.ROLLING_COV_KEYEVENTS));
        assertEquals(4, java.util.Collections.frequency(rows, SectionType.ROLLING_COV_LIVEFEED));
        String texts = ArticlePagerTest.texts(live.getView()).toString();
        assertTrue(texts.contains("The motion is carried, 9 votes to 4."));
        assertTrue(texts.contains("Councillors are arriving for the vote."));
    }

    /**
     * Position 1 is the story with no comments.
     */
    @Test
    public void pullingToRefreshAStoryWithoutCommentsEndsTheSpinner() throws Exception {
        session.register("Ed", "Reader", "ed@example.com", "pw", null);
        CommentsActivity comments = openComments(1);
        android.support.v4.widget.SwipeRefreshLayout swipe = (android.support.v4.widget.SwipeRefreshLayout) comments.findViewById(R.id.swipe);
        // SwipeRefreshLayout has no public way to start a refresh, so the private mListener field
        // is read by reflection and its onRefresh is called, as a swipe would. If the support
        // library renames this field, getDeclaredField throws NoSuchFieldException.
        java.lang.reflect.Field listener = android.support.v4.widget.SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((android.support.v4.widget.SwipeRefreshLayout.OnRefreshListener) listener.get(swipe)).onRefresh();
        StandIn.settle();
        // The spinner must stop even though the refresh brings back no comments.
        assertFalse(swipe.isRefreshing());
    }
}
