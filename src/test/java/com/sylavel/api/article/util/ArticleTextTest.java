/*
 * Checks two text helpers. DateFormatter must return null for a missing date and for a string it
 * cannot parse. An AnimatedFrameSpan built from a one-frame AnimationDrawable must still return a
 * drawable after the main looper advances through several frame intervals.
 */
package com.sylavel.api.article.util;

import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.text.style.DynamicDrawableSpan;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ArticleTextTest {

    @Test
    public void aDateThatIsMissingOrInAnUnknownFormatHasNoAge() {
        assertNull(DateFormatter.timeAgo(null, 0, false));
        assertNull(DateFormatter.timeAgoOptions("yesterday", true));
    }

    @Test
    public void aOneFrameAnimationKeepsDrawingItsFrame() {
        AnimationDrawable animation = new AnimationDrawable();
        animation.addFrame(new ColorDrawable(0xFFCC0000), 100);
        AnimatedFrameSpan.FrameListener listener = () -> { };
        AnimatedFrameSpan span = new AnimatedFrameSpan(animation, DynamicDrawableSpan.ALIGN_BASELINE, 10, 100, listener);
        for (int tick = 0; tick < 3; tick++) {
            // Each tick advances the main looper by one 100 ms frame duration, so any scheduled
            // frame change runs before the drawable is read.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            assertNotNull(span.getDrawable());
        }
    }
}
