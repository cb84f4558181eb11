/*
 * Checks the launcher entry and the splash hand-off. The launch intent must resolve to
 * SplashActivity, and its data-bound layout must show both logos. After SPLASH_DURATION of
 * main-looper time, the splash must start onboarding on a first run, or the home screen once
 * onboarding is recorded as shown. No StandIn rule is used here, so the hand-off test clears the
 * static preference stores itself before starting.
 */
package com.sylavel.handset;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.sylavel.handset.feed.Preferences;

import java.time.Duration;

import com.sylavel.handset.databinding.SplashBinding;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import android.databinding.DataBindingUtil;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    @Test
    public void launcherShowsBothLogos() {
        // The package manager's launch intent is what Android fires from the launcher icon, so
        // asserting its component ties the manifest's launcher entry to SplashActivity.
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        assertEquals(SplashActivity.class.getName(), launch.getComponent().getClassName());

        SplashActivity activity = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
        View content = activity.findViewById(android.R.id.content);
        // The content frame's first child is the inflated splash root, and
        // DataBindingUtil.getBinding returns the binding attached to that view.
        SplashBinding binding = DataBindingUtil.getBinding(((android.view.ViewGroup) content).getChildAt(0));
        // Applies any pending binding expressions now, so images set through the binding are in
        // place before the drawables are read.
        binding.executePendingBindings();
        assertNotNull(binding.logoTop.getDrawable());
        assertNotNull(binding.logoBottom.getDrawable());
        assertEquals(View.VISIBLE, binding.logoTop.getVisibility());
    }

    @Test
    public void splashHandsOverToOnboardingOnTheFirstRunAndHomeAfter() throws Exception {
        // Nulls the Preferences and TextSizePreferences static stores through reflection, so an
        // onboarding flag left by another test cannot make this look like a later run.
        StandIn.freshPreferences();
        SplashActivity first = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Advances the main looper's clock by exactly the splash duration, which runs the delayed
        // hand-off posted by the splash.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(SplashActivity.SPLASH_DURATION));
        assertEquals(OnboardingActivity.class.getName(), shadowOf(first).getNextStartedActivity().getComponent().getClassName());
        assertTrue(first.isFinishing());

        // Records onboarding as shown in the same store, so the second splash must choose
        // MainActivity instead of OnboardingActivity.
        Preferences.setOnboardingShown(RuntimeEnvironment.getApplication());
        SplashActivity later = Robolectric.buildActivity(SplashActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(SplashActivity.SPLASH_DURATION));
        assertEquals(MainActivity.class.getName(), shadowOf(later).getNextStartedActivity().getComponent().getClassName());
    }
}
