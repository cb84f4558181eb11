/*
 * Robolectric tests for the settings screen opened from the home drawer. Each item opens its
 * fragment page in settings_container and back returns; the terms page reloads after recreation;
 * FAQ answers open one at a time; the text-size bar saves a multiplier that scaled text views
 * apply; a notification switch changes a saved category and the push registration tags. Helpers
 * find the current page fragment, tap views inside it, and walk view trees for views of one type.
 */
package com.sylavel.handset;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.SeekBar;
import android.widget.Switch;

import com.sylavel.api.article.util.TextSizePreferences;
import com.sylavel.api.article.views.ScaledTextSizeTextView;
import com.sylavel.handset.feed.Preferences;
import com.sylavel.handset.fragment.AboutFragment;
import com.sylavel.handset.fragment.FaqFragment;
import com.sylavel.handset.fragment.FontSettingsFragment;
import com.sylavel.handset.fragment.NotificationSettingsFragment;
import com.sylavel.handset.fragment.WebViewFragment;
import com.sylavel.handset.view.ExpandableTextView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    @Rule
    public StandIn standIn = new StandIn();

    private Intent settingsFromTheDrawer() {
        MainActivity main = standIn.start(MainActivity.class, null);
        ExpandableListView drawer = (ExpandableListView) main.findViewById(R.id.expandable_listview_sections);
        // Drawer group 7 is clicked by flat position; the activity it starts is the settings
        // intent returned.
        drawer.performItemClick(null, drawer.getFlatListPosition(ExpandableListView.getPackedPositionForGroup(7)), 7);
        return shadowOf(main).getNextStartedActivity();
    }

    private SettingsActivity openFromTheDrawer() {
        return standIn.start(SettingsActivity.class, settingsFromTheDrawer());
    }

    private static Fragment page(SettingsActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.settings_container);
    }

    private static void tap(SettingsActivity activity, int id) {
        page(activity).getView().findViewById(id).performClick();
        StandIn.settle();
    }

    /**
     * Depth-first walk adding every view of the type, the root included, to found in tree order;
     * views that are not ViewGroups end the loop at once.
     */
    private static <T extends View> List<T> all(View view, Class<T> type, List<T> found) {
        if (type.isInstance(view)) {
            found.add(type.cast(view));
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            all(((ViewGroup) view).getChildAt(i), type, found);
        }
        return found;
    }

    /** Taps an item, checks the page it opens and goes back. */
    private static void opens(SettingsActivity settings, int item, Class<? extends Fragment> type) {
        tap(settings, item);
        assertTrue(type.isInstance(page(settings)));
        // Back returns before the next item is tapped.
        settings.onBackPressed();
        StandIn.settle();
    }

    @Test
    public void eachSettingsItemOpensItsPage() {
        SettingsActivity settings = openFromTheDrawer();
        opens(settings, R.id.notification, NotificationSettingsFragment.class);
        opens(settings, R.id.text_size, FontSettingsFragment.class);
        opens(settings, R.id.faq, FaqFragment.class);
        // Terms and privacy are reached from the About page, so About stays open while they are
        // checked and one more back closes it afterwards.
        tap(settings, R.id.about);
        assertTrue(page(settings) instanceof AboutFragment);
        opens(settings, R.id.terms_condition, WebViewFragment.class);
        opens(settings, R.id.privacy, WebViewFragment.class);
        settings.onBackPressed();
        StandIn.settle();

        tap(settings, R.id.settings_subscribe);
        // Subscribe starts an ACTION_VIEW intent instead of opening a page.
        assertEquals(Intent.ACTION_VIEW, shadowOf(settings).getNextStartedActivity().getAction());
    }

    @Test
    public void theTermsPageShowsItsPageAgainWhenTheScreenIsRecreated() {
        org.robolectric.android.controller.ActivityController<SettingsActivity> controller =
                org.robolectric.Robolectric.buildActivity(SettingsActivity.class, settingsFromTheDrawer()).setup();
        StandIn.settle();
        // Terms is reached through About; after recreate, the restored page's web view must have
        // loaded the terms URL again.
        tap(controller.get(), R.id.about);
        tap(controller.get(), R.id.terms_condition);
        controller.recreate();
        StandIn.settle();
        android.webkit.WebView web = (android.webkit.WebView) page(controller.get()).getView().findViewById(R.id.webViewMainContent);
        assertEquals(controller.get().getString(R.string.terms_url), shadowOf(web).getLastLoadedUrl());
        controller.pause().stop().destroy();
    }

    @Test
    public void aFaqAnswerExpandsAndCollapsesAndOnlyOneIsOpen() {
        SettingsActivity settings = openFromTheDrawer();
        tap(settings, R.id.faq);
        List<ExpandableTextView> answers = all(page(settings).getView(), ExpandableTextView.class, new ArrayList<>());
        // At least two answers are needed so opening one can be seen closing another.
        assertTrue(answers.size() > 1);
        ExpandableTextView first = answers.get(0);
        assertTrue(first.isCollapsed());
        first.findViewById(R.id.expandable_text).performClick();
        StandIn.settle();
        assertFalse(first.isCollapsed());
        answers.get(1).findViewById(R.id.expandable_text).performClick();
        StandIn.settle();
        assertFalse(answers.get(1).isCollapsed());
        // Opening the second answer collapsed the first, and tapping the open answer closes it.
        assertTrue(first.isCollapsed());
        answers.get(1).findViewById(R.id.expandable_text).performClick();
        StandIn.settle();
        assertTrue(answers.get(1).isCollapsed());
    }

    @Test
    public void aNewTextSizeIsSavedWhereTheArticleTextReadsIt() {
        SettingsActivity settings = openFromTheDrawer();
        tap(settings, R.id.text_size);
        SeekBar bar = all(page(settings).getView(), SeekBar.class, new ArrayList<>()).get(0);
        bar.setProgress(bar.getMax());
        shadowOf(bar).getOnSeekBarChangeListener().onStopTrackingTouch(bar);
        // Maximum progress saves a multiplier of 1.5 when tracking stops.
        assertEquals(1.5f, TextSizePreferences.getTextSizeMultiplier(settings), 0.001f);
        settings.onBackPressed();
        StandIn.settle();
        tap(settings, R.id.text_size);
        SeekBar untouched = all(page(settings).getView(), SeekBar.class, new ArrayList<>()).get(0);
        // Reopened and stopped without moving, the bar keeps 1.5, so it reopens at the saved
        // position.
        shadowOf(untouched).getOnSeekBarChangeListener().onStopTrackingTouch(untouched);
        assertEquals(1.5f, TextSizePreferences.getTextSizeMultiplier(settings), 0.001f);

        ScaledTextSizeTextView text = new ScaledTextSizeTextView(settings, null);
        text.setTextSize(android.util.TypedValue.COMPLEX_UNIT_PX, 20f);
        // The scaled view applies the saved multiplier: 20 px set becomes 30 px (20 × 1.5).
        assertEquals(30f, text.getTextSize(), 0.01f);
    }

    @Test
    public void aNotificationSwitchChangesTheSavedCategoriesAndTheRegistrationTags() {
        SettingsActivity settings = openFromTheDrawer();
        tap(settings, R.id.notification);
        Switch sport = (Switch) page(settings).getView().findViewById(R.id.sport);
        sport.setChecked(true);
        // The quotes make the match exact for the tag sport; the server must receive it and the
        // category must be saved as true.
        StandIn.settleUntil(() -> standIn.pushRegistration() != null
                && standIn.pushRegistration().getAsJsonArray("tags").toString().contains("\"sport\""));
        assertTrue(Preferences.getExactTargetKey(settings, "sport"));

        sport.setChecked(false);
        // Unchecking must drop the tag from the next registration and save the category as false.
        StandIn.settleUntil(() -> !standIn.pushRegistration().getAsJsonArray("tags").toString().contains("\"sport\""));
        assertFalse(Preferences.getExactTargetKey(settings, "sport"));
    }
}
