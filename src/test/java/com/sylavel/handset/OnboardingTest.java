/*
 * Robolectric tests for the three-page onboarding pager. Next buttons step from page to page; on
 * the last page the start button opens the home screen, finishes onboarding and records it as
 * shown, and the login button leads to the home screen once login returns, even when cancelled.
 * Buttons are looked up in the current page's fragment view through the page helper.
 */
package com.sylavel.handset;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.sylavel.handset.feed.Preferences;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class OnboardingTest {

    @Rule
    public StandIn standIn = new StandIn();

    /**
     * instantiateItem on a FragmentPagerAdapter returns the fragment the pager already holds at
     * that position, so its view contains the buttons shown on screen.
     */
    private static View page(OnboardingActivity activity) {
        ViewPager pager = (ViewPager) activity.findViewById(R.id.onboarding_pager);
        Fragment page = (Fragment) ((FragmentPagerAdapter) pager.getAdapter()).instantiateItem(pager, pager.getCurrentItem());
        return page.getView();
    }

    @Test
    public void nextGoesThroughTheThreePagesAndStartOpensTheHomeScreen() {
        OnboardingActivity onboarding = standIn.start(OnboardingActivity.class, null);
        ViewPager pager = (ViewPager) onboarding.findViewById(R.id.onboarding_pager);
        assertEquals(0, pager.getCurrentItem());
        page(onboarding).findViewById(R.id.bottom_next).performClick();
        assertEquals(1, pager.getCurrentItem());
        page(onboarding).findViewById(R.id.bottom_next).performClick();
        assertEquals(2, pager.getCurrentItem());
        // Merely reaching the last page does not set the shown flag.
        assertFalse(Preferences.isOnboardingShown(onboarding));

        page(onboarding).findViewById(R.id.startButton).performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(onboarding).getNextStartedActivity().getComponent().getClassName());
        assertTrue(onboarding.isFinishing());
        // The flag is set once start is tapped, together with finishing and starting MainActivity.
        assertTrue(Preferences.isOnboardingShown(onboarding));
    }

    @Test
    public void theLastPagesLoginGoesToTheHomeScreenWhenLoginEnds() {
        OnboardingActivity onboarding = standIn.start(OnboardingActivity.class, null);
        ((ViewPager) onboarding.findViewById(R.id.onboarding_pager)).setCurrentItem(2);
        // Jumps straight to the last page and settles so that page's fragment view exists before
        // its login button is found.
        StandIn.settle();
        page(onboarding).findViewById(R.id.layout_button_login).performClick();
        Intent login = shadowOf(onboarding).getNextStartedActivityForResult().intent;
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        // A cancelled login still moves on to the home screen.
        shadowOf(onboarding).receiveResult(login, Activity.RESULT_CANCELED, null);
        assertEquals(MainActivity.class.getName(), shadowOf(onboarding).getNextStartedActivity().getComponent().getClassName());
    }
}
