/*
 * Checks Analytics view tracking under Robolectric with the application context. One test calls
 * the three track methods with null section, article and data arguments and passes if none of them
 * throws. The other tracks an article whose ArticleInfo has null later fields and reads the result
 * back from the map the caller supplied.
 */
package com.sylavel.android_analytics;

import android.content.Context;

import com.sylavel.android_analytics.event.ArticleInfo;
import com.sylavel.android_analytics.event.SectionInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.Map;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class AnalyticsTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void viewsWithoutSectionOrArticleInfoAreStillTracked() {
        Analytics analytics = Analytics.getInstance();
        analytics.trackBreachView(context, "brand", "site", "home", null, null, "story", null);
        analytics.trackArticleView(context, "brand", "site", "home", null, null, "story", null);
        analytics.trackSectionView(context, "brand", "site", "home", null, null);
    }

    @Test
    public void aStoryWithNoPublishedDateIsTrackedWithAnEmptyDate() {
        Map<String, Object> data = new HashMap<>();
        Analytics.getInstance().trackArticleView(context, "brand", "site", "home", new SectionInfo("news", null),
                new ArticleInfo("Big Story", "1", null, null, null, false), "story", data);
        // The tracker writes into the caller's map, so the test reads "article.date" from that
        // map. A missing published date must come back as the empty string, not null.
        assertEquals("", data.get("article.date"));
    }
}
