/*
 * Robolectric tests of the push path of the Marketing Cloud SDK, run against the StandIn rule's
 * server. deliver builds the intent Google Play services would send, runs MCGcmListenerService
 * with it, then runs MCService with the service intent the listener started; the notification
 * posted is found by the message id's hash. Other tests check arrival uploads, re-registration
 * after a token refresh, registration attributes, and cloud pages that sync when an activity comes
 * back to the front and keep their local read and delete state. Waits on server results use
 * StandIn.settleUntil with a condition.
 */
package com.sylavel.handset;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.PowerManager;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;

import com.google.gson.JsonArray;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.salesforce.marketingcloud.MCInstanceIdListenerService;
import com.salesforce.marketingcloud.MCService;
import com.salesforce.marketingcloud.MarketingCloudSdk;
import com.salesforce.marketingcloud.messages.cloudpage.CloudPageMessage;
import com.salesforce.marketingcloud.messages.cloudpage.CloudPageMessageManager;
import com.salesforce.marketingcloud.messages.push.MCGcmListenerService;
import com.salesforce.marketingcloud.notifications.DefaultUrlPresenter;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPowerManager;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PushTest {

    @Rule
    public StandIn standIn = new StandIn();

    /** Delivers a push as Google Play services would, and returns the notification it posts. */
    private Notification deliver(String id, String alert, String url) {
        StandIn.settle();
        // The message id goes under _m; the URL extra _od is added only when a URL is given, which
        // selects the URL screen as the tap target.
        Intent push = new Intent("com.google.android.c2dm.intent.RECEIVE")
                .putExtra("from", "sender").putExtra("_m", id).putExtra("title", "Breaking").putExtra("alert", alert);
        if (url != null) {
            push.putExtra("_od", url);
        }
        // The listener service hands the push on: its started service must be MCService, which is
        // then run with that same intent.
        Robolectric.buildService(MCGcmListenerService.class, push).create().startCommand(0, 1);
        Intent handOn = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(MCService.class.getName(), handOn.getComponent().getClassName());
        Robolectric.buildService(MCService.class, handOn).create().startCommand(0, 2);
        NotificationManager system = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        // Notifications are keyed by id.hashCode(), so each test's distinct id finds its own
        // notification.
        return shadowOf(system).getNotification(id.hashCode());
    }

    @Test
    public void aPushPostsANotificationWhoseTapOpensTheApp() {
        Notification notification = deliver("msg-1", "Storm warning for Sydney", null);

        assertEquals("Breaking", shadowOf(notification).getContentTitle().toString());
        assertEquals("Storm warning for Sydney", shadowOf(notification).getContentText().toString());
        Intent tap = shadowOf(notification.contentIntent).getSavedIntent();
        // Without a URL the tap intent targets SplashActivity.
        assertEquals(SplashActivity.class.getName(), tap.getComponent().getClassName());
    }

    @Test
    public void aUrlPushOpensTheUrlScreenTitledByThePageOrElseTheAlert() {
        // The page is served by the rule's server, so its load can be checked.
        String url = standIn.server.url() + "games/sudoku.html";
        Notification notification = deliver("msg-2", "Try today's sudoku", url);

        Intent tap = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(DefaultUrlPresenter.class.getName(), tap.getComponent().getClassName());
        DefaultUrlPresenter screen = standIn.start(DefaultUrlPresenter.class, tap);
        LinearLayout page = (LinearLayout) ((ViewGroup) screen.findViewById(android.R.id.content)).getChildAt(0);
        WebView web = (WebView) page.getChildAt(0);
        assertEquals(url, shadowOf(web).getLastLoadedUrl());
        // Finishing the loaded page titles the screen with the page's title; a fresh WebView has
        // no title, so the screen falls back to the alert text.
        shadowOf(web).getWebViewClient().onPageFinished(web, url);
        assertEquals(web.getTitle(), screen.getTitle().toString());
        // A page without a title: the alert names the screen.
        shadowOf(web).getWebViewClient().onPageFinished(new WebView(screen), url);
        assertEquals("Try today's sudoku", screen.getTitle().toString());
    }

    @Test
    public void eachPushsArrivalIsUploadedOnceTheServerTakesIt() {
        deliver("msg-3", "First", null);
        // Each arrival is awaited on the server before the next push, so uploads stay in order:
        // msg-3 first, msg-4 second.
        StandIn.settleUntil(() -> standIn.server.analytics().size() == 1);
        deliver("msg-4", "Second", null);
        StandIn.settleUntil(() -> standIn.server.analytics().size() == 2);

        JsonArray items = standIn.server.analytics();
        assertEquals("msg-3", items.get(0).getAsJsonObject().getAsJsonArray("objectIds").get(0).getAsString());
        assertEquals("msg-4", items.get(1).getAsJsonObject().getAsJsonArray("objectIds").get(0).getAsString());
        assertEquals("sylavel-news-app", items.get(1).getAsJsonObject().get("etAppId").getAsString());
    }

    @Test
    public void aTokenRefreshRegistersTheDeviceAgainAndReleasesItsWakeLock() {
        StandIn.settle();
        // No registration has reached the server before the refresh.
        assertNull(standIn.pushRegistration());

        // Starting the listener with the InstanceID action acts as a token refresh.
        Robolectric.buildService(MCInstanceIdListenerService.class, new Intent("com.google.android.gms.iid.InstanceID"))
                .create().startCommand(0, 1);

        StandIn.settleUntil(() -> standIn.pushRegistration() != null);
        PowerManager.WakeLock lock = ShadowPowerManager.getLatestWakeLock();
        // After the registration has been sent, the latest wake lock must no longer be held.
        assertFalse(lock.isHeld());
    }

    @Test
    public void registrationAttributesAreSentAsKeyValuePairs() {
        StandIn.settle();
        // Committing one attribute sends a registration, where attributes must travel as a list
        // with one key and value object each.
        MarketingCloudSdk.getInstance().getRegistrationManager().edit().setAttribute("postcode", "2000").commit();

        StandIn.settleUntil(() -> standIn.pushRegistration() != null);
        assertEquals("[{\"key\":\"postcode\",\"value\":\"2000\"}]", standIn.pushRegistration().getAsJsonArray("attributes").toString());
    }

    @Test
    public void cloudPagesArriveWhenTheAppComesToTheFrontAndCanBeReadAndDeleted() throws Exception {
        StandIn.settle();
        // Setting up an activity brings the app to the front; the first sync is awaited until two
        // pages are stored.
        ActivityController<DefaultUrlPresenter> screen = Robolectric.buildActivity(DefaultUrlPresenter.class).setup();
        CloudPageMessageManager pages = MarketingCloudSdk.getInstance().getCloudPageMessageManager();
        StandIn.settleUntil(() -> pages.getCloudPageMessages().size() == 2);
        List<CloudPageMessage> messages = pages.getCloudPageMessages();
        assertEquals("Welcome to the app", messages.get(0).subject());
        assertEquals(2, pages.getUnreadMessageCount());

        // Reading one page and deleting the other leaves 1 message, 1 read and 0 unread.
        pages.setMessageRead(messages.get(0));
        pages.deleteMessage(messages.get(1));
        assertEquals(1, pages.getMessageCount());
        assertEquals(1, pages.getReadMessageCount());
        assertEquals(0, pages.getUnreadMessageCount());

        // The next sync keeps what was read and deleted here.
        standIn.server.publishCloudPage(JsonParser.parseString(
                "{\"id\":\"cp-new\",\"subject\":\"New\",\"messageType\":1,\"contentType\":2}"));
        // Sending the screen to the back and bringing it forward starts the next sync, which now
        // also carries cp-new.
        screen.pause().stop().start().resume();
        StandIn.settleUntil(() -> pages.getMessageCount() == 2);
        // After that sync the kept page is still read and cp-new follows it; the deleted page does
        // not come back.
        assertEquals(1, pages.getReadMessageCount());
        assertEquals("cp-new", pages.getCloudPageMessages().get(1).id());
        screen.pause().stop().destroy();
    }

    @Test
    public void aCloudPageListThatCannotBeReadLeavesTheStoredPagesAsTheyWere() {
        StandIn.settle();
        ActivityController<DefaultUrlPresenter> screen = Robolectric.buildActivity(DefaultUrlPresenter.class).setup();
        CloudPageMessageManager pages = MarketingCloudSdk.getInstance().getCloudPageMessageManager();
        StandIn.settleUntil(() -> pages.getMessageCount() == 2);

        // An entry that is a bare string, not a message object, makes the next list unreadable.
        standIn.server.publishCloudPage(new JsonPrimitive("not a message"));
        screen.pause().stop().start().resume();
        // No condition signals the failed sync, so the test settles twice and then expects the two
        // stored pages unchanged, their ids still starting with cp-.
        StandIn.settle();
        StandIn.settle();
        assertEquals(2, pages.getMessageCount());
        assertTrue(pages.getCloudPageMessages().get(0).id().startsWith("cp-"));
        screen.pause().stop().destroy();
    }
}
