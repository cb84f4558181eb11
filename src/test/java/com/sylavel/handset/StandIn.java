package com.sylavel.handset;

import android.os.Looper;

import com.sylavel.api.article.component.YoutubeCard;
import com.sylavel.api.content.service.tcog.TcogApiClient;
import com.sylavel.api.content.service.weather.WeatherApiProvider;
import com.sylavel.stub.server.StandInServer;
import com.twitter.sdk.android.core.TwitterCore;

import org.junit.rules.ExternalResource;

import java.io.File;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Test support: the stand-in server for a test, with the app's remote APIs pointed at it.
 */
public class StandIn extends ExternalResource {

    /**
     * A new server for each test, started in before() and stopped in after().
     */
    public StandInServer server;
    /**
     * Every controller started through start(), so after() can tear down each screen.
     */
    private final java.util.List<org.robolectric.android.controller.ActivityController<?>> started = new java.util.ArrayList<>();

    @Override
    protected void before() throws Throwable {
        // Preferences are reset first, so nothing from the previous test's application is read.
        freshPreferences();
        // The path is relative to the working directory, so tests must run from the project root.
        server = StandInServer.start(new File("stubs/data"));
        pointTheAppAt(server);
    }

    /** Points every remote API of the app at the stand-in server (also used by the start example). */
    static void pointTheAppAt(StandInServer server) {
        // These setters are static and outlive a test. Each test repoints them at its own server's
        // URL.
        TcogApiClient.setBaseUrl(server.url());
        WeatherApiProvider.setBaseUrl(server.url());
        TwitterCore.setBaseUrl(server.url());
        // {VIDEO_ID} is left in the template for the card to fill per video.
        YoutubeCard.setDataUrl(server.url() + "youtube/v3/videos?part=snippet&id={VIDEO_ID}");
        com.sylavel.api.sports.service.RetrofitSportsClient.setBaseUrl(server.url());
        com.sylavel.module.comics.api.ComicsApi.setBaseUrl(server.url());
        com.salesforce.marketingcloud.MarketingCloudConfig.setServerUrl(server.url());
        com.sylavel.api.content.service.ooyala.OoyalaApiProvider.setBaseUrl(server.url() + "ooyala/");
        com.sylavel.handset.feed.AppConstants.sudokuUrl = server.url() + "games/sudoku.html";
        com.sylavel.handset.feed.AppConstants.nationalCrosswordUrl = server.url() + "games/national.html";
        com.sylavel.handset.feed.AppConstants.crypticCrosswordUrl = server.url() + "games/cryptic.html";
        com.sylavel.api.article.comments.LivefyreConfig.networkDomain = server.url();
        com.sylavel.api.article.comments.LivefyreConfig.commentsUrlTemplate = server.url() + "livefyre/v2/comments/site/CAPI_ARTICLE_ID";
    }

    @Override
    protected void after() {
        // The app's event bus outlives a test: its screens are closed so none of them hears the next test.
        for (org.robolectric.android.controller.ActivityController<?> controller : started) {
            // Lifecycle order: pause, then stop, then destroy.
            controller.pause().stop().destroy();
        }
        server.stop();
    }

    /** Starts one of the app's screens and lets its first loads answer. */
    public <T extends android.app.Activity> T start(Class<T> type, android.content.Intent intent) {
        org.robolectric.android.controller.ActivityController<T> controller =
                org.robolectric.Robolectric.buildActivity(type, intent).setup();
        started.add(controller);
        settle();
        return controller.get();
    }

    /** The app keeps its preference stores in static fields; each test starts on the new application's. */
    public static void freshPreferences() throws ReflectiveOperationException {
        for (java.lang.reflect.Field store : new java.lang.reflect.Field[] {
                com.sylavel.handset.feed.Preferences.class.getDeclaredField("prefs"),
                com.sylavel.api.article.util.TextSizePreferences.class.getDeclaredField("preferences")}) {
            store.setAccessible(true);
            // Static fields, so the receiver passed is null.
            store.set(null, null);
        }
    }

    /** Runs the main looper while the network threads answer. */
    /** Settles until the condition holds (work on background threads), for up to about ten seconds. */
    public static void settleUntil(java.util.function.BooleanSupplier condition) {
        // Each settle sleeps 20 × 25 ms = 0.5 s, so 20 rounds give about ten seconds.
        for (int i = 0; i < 20 && !condition.getAsBoolean(); i++) {
            settle();
        }
        // Checked once more after the last round, so a condition that never holds fails the test.
        assertTrue(condition.getAsBoolean());
    }

    /** The registration the app's push SDK last sent to the stand-in, or null. */
    public com.google.gson.JsonObject pushRegistration() {
        // The device id comes from the push SDK's "marketingcloud" preferences. An empty id is
        // passed when none is stored.
        return server.registration(org.robolectric.RuntimeEnvironment.getApplication()
                .getSharedPreferences("marketingcloud", 0).getString("device_id", ""));
    }

    /**
     * Idles the main looper twenty times with 25 ms sleeps between, so background threads can post
     * their results. The final idle runs what the last sleep let in.
     */
    public static void settle() {
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(25);
            } catch (InterruptedException e) {
                // Restores the interrupt flag that catching the exception cleared.
                Thread.currentThread().interrupt();
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }
}
