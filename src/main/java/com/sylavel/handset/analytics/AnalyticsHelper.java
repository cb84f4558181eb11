/*
 * Static helpers that turn sections, slugs and stories into the analytics library's SectionInfo
 * and ArticleInfo, plus a key map for a generic event. The enum holds the text labels of the app's
 * events.
 */
package com.sylavel.handset.analytics;

import com.sylavel.android_analytics.event.ArticleInfo;
import com.sylavel.android_analytics.event.SectionInfo;
import com.sylavel.api.content.model.NewsStory;
import com.sylavel.api.content.model.PaidStatus;
import com.sylavel.handset.config.NavItem;

import java.util.HashMap;
import java.util.Map;

/**
 * Turns the app's sections and stories into the analytics library's event data.
 */
public class AnalyticsHelper {

    public enum AnalyticsEvent {
        CHANGED_FONT_SIZE("changed font size"),
        USER_CLICKED_UPGRADE("user clicked upgrade"),
        TOP_NAV_ITEM("top nav item"),
        TAPPED_ON_WEATHER_WIDGET("tapped on weather widget"),
        OPENED_ITEM_AT_INDEX_LEVEL("opened item at index level"),
        COMMENT_COUNT("comment count"),
        OPENED_COMMENTS("opened comments"),
        SHARED_AN_ARTICLE("shared an article");

        private final String label;

        AnalyticsEvent(String label) {
            this.label = label;
        }

        public String getLabel() {
            return label;
        }
    }

    /** A slug such as "sport/cricket": the first segment is the section, the second the subsection. */
    public static SectionInfo fromPath(String path) {
        // A null path, or a null NavItem via fromNavItem, gives a SectionInfo with both parts
        // null.
        if (path == null) {
            return new SectionInfo(null, null);
        }
        // "sport/cricket" gives ("sport", "cricket"), "sport" gives ("sport", null), and "a/b/c"
        // keeps only a and b.
        String[] segments = path.split("/");
        return new SectionInfo(segments[0], segments.length > 1 ? segments[1] : null);
    }

    public static SectionInfo fromNavItem(NavItem item) {
        return fromPath(item == null ? null : item.slug);
    }

    public static ArticleInfo fromNewsStory(NewsStory story) {
        // A null byline or source becomes "", and the premium flag is true only for
        // PaidStatus.PREMIUM; the story and its id must not be null.
        return new ArticleInfo(story.getTitle(), story.getId().getValue(),
                story.getByline() == null ? "" : story.getByline(),
                story.getOriginalSource() == null ? "" : story.getOriginalSource(),
                story.getDateLive(), story.getPaidStatus() == PaidStatus.PREMIUM);
    }

    public static Map<String, Object> create(String category, String action, String label) {
        // Keys the event by category, action and label under the "event." prefix.
        Map<String, Object> data = new HashMap<>();
        data.put("event.category", category);
        data.put("event.action", action);
        data.put("event.label", label);
        return data;
    }
}
