package com.sylavel.handset;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.sylavel.api.article.component.ComponentRow.SectionType;
import com.sylavel.handset.fragment.PuzzlesFragment;
import com.sylavel.handset.fragment.WebViewFragment;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WidgetsTest {

    @Rule
    public StandIn standIn = new StandIn();

    /**
     * Set by card(), which each test calls first.
     */
    private MainActivity home;

    /**
     * Finds the first feed row whose view type equals the section's ordinal. It scrolls there and
     * lays out a 480×800 viewport so a view holder exists for that position. It throws
     * AssertionError when the feed has no such card.
     */
    private View card(SectionType type) {
        home = standIn.start(MainActivity.class, null);
        RecyclerView feed = (RecyclerView) home.findViewById(R.id.section_recycler);
        for (int i = 0; i < feed.getAdapter().getItemCount(); i++) {
            if (feed.getAdapter().getItemViewType(i) == type.ordinal()) {
                feed.scrollToPosition(i);
                feed.measure(0, 0);
                feed.layout(0, 0, 480, 800);
                return feed.findViewHolderForAdapterPosition(i).itemView;
            }
        }
        throw new AssertionError("no " + type + " card");
    }

    private static int iconOf(View day) {
        ImageView icon = (ImageView) day.findViewById(R.id.weather_icon_img);
        // getCreatedFromResId gives the resource id the drawable was loaded from, so icons can be
        // compared with R.drawable ids.
        return shadowOf(icon.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void theWeatherCardShowsTheCityTodayAndTheNextSixDaysWithIconsByCondition() {
        View weather = card(SectionType.SECTION_WEATHER);
        List<String> texts = ArticlePagerTest.texts(weather);
        assertEquals("Sydney", ((TextView) weather.findViewById(R.id.location)).getText().toString());
        assertEquals("18", ((TextView) weather.findViewById(R.id.temperature)).getText().toString());
        // The high and low temperatures carry a degree sign, but the current temperature does not.
        assertEquals("22°", ((TextView) weather.findViewById(R.id.high_temp)).getText().toString());
        assertEquals("12°", ((TextView) weather.findViewById(R.id.low_temp)).getText().toString());
        // Forecast days show short day names and a combined "low° high°" text.
        assertTrue(texts.toString(), texts.contains("Tue") && texts.contains("Sun") && texts.contains("13° 23°"));

        // sunny.gif has its own icon, showers.gif takes its group's (heavy rain); no name is left without one
        assertEquals(R.drawable.weather_sunny, iconOf(weather.findViewById(R.id.today)));
        // The second forecast day's condition maps to the cloudy icon.
        assertEquals(R.drawable.weather_cloudy, iconOf(weather.findViewById(R.id.next_day_1)));
        assertEquals(R.drawable.weather_heavy_rain, iconOf(weather.findViewById(R.id.next_day_2)));
    }

    @Test
    public void thePuzzlesCardOpensThePuzzlesAndAGameLoadsItsPage() {
        card(SectionType.SECTION_CROSSWORD).performClick();
        StandIn.settle();
        // The card starts the games screen for a result, so the intent is read from the for-result
        // record.
        Intent games = shadowOf(home).getNextStartedActivityForResult().intent;
        assertEquals(GamesActivity.class.getName(), games.getComponent().getClassName());

        // Starts the captured intent through the rule, so this second activity is also closed when
        // the test ends.
        GamesActivity activity = standIn.start(GamesActivity.class, games);
        Fragment page = activity.getSupportFragmentManager().findFragmentById(R.id.layout_fragment_container);
        assertTrue(page instanceof PuzzlesFragment);
        page.getView().findViewById(R.id.puzzles_sudoku).performClick();
        // Tapping sudoku replaces the fragment in the container, and settling lets that
        // transaction complete before the container is read again.
        StandIn.settle();
        page = activity.getSupportFragmentManager().findFragmentById(R.id.layout_fragment_container);
        assertTrue(page instanceof WebViewFragment);
        WebView web = findWebView(page.getView());
        assertEquals(standIn.server.url() + "games/sudoku.html", shadowOf(web).getLastLoadedUrl());
    }

    /**
     * Searches the hierarchy depth-first and returns the first WebView, or null. The loop
     * condition stops at views that are not groups.
     */
    private static WebView findWebView(View view) {
        if (view instanceof WebView) {
            return (WebView) view;
        }
        for (int i = 0; view instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) view).getChildCount(); i++) {
            WebView found = findWebView(((android.view.ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Test
    public void theDigitalEditionCardOpensThePaper() {
        View card = card(SectionType.SECTION_DEEPLINK);
        assertEquals(View.VISIBLE, card.findViewById(R.id.button_de_link_start).getVisibility());
        card.findViewById(R.id.button_de_link_start).performClick();
        Intent open = shadowOf(home).getNextStartedActivity();
        // The store link is a market details URI built from the package name in the
        // digital_edition_package string.
        assertEquals("market://details?id=" + home.getString(R.string.digital_edition_package), open.getDataString());
    }
}
