/*
 * Turns screen and interaction events into calls on the com.adobe.mobile Analytics API. Each
 * public track method fills a map with section, article, video or asset keys, then either builds a
 * pipe-separated state string or picks an action name. Every call passes through buildParams,
 * which starts from the shared AnalyticsTracker data and lays the event map over it, so event keys
 * win on a clash. A non-null extraData passed by the caller is written into directly, so its
 * entries change after the call.
 */
package com.sylavel.android_analytics;

import android.content.Context;
import android.util.Log;


import com.sylavel.android_analytics.event.ArticleInfo;
import com.sylavel.android_analytics.event.SectionInfo;
import com.sylavel.android_analytics.event.VideoInfo;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.Map;
import java.util.TimeZone;

/**
 * Builds state strings and parameter maps. States are passed to Adobe's Analytics.trackState and actions to its trackAction.
 */
public class Analytics {
    /**
     * Created lazily by getInstance; the class holds no other state, so the single instance only
     * groups the methods.
     */
    private static Analytics instance = null;

    private Analytics() {
    }

    public static Analytics getInstance() {
        if (instance == null) {
            instance = new Analytics();
        }

        return instance;
    }

    /**
     * Merges in a fixed order: tracker data first, then values, so a key in values such as
     * pageinfo.contenttype replaces the tracker's. Only the first call ever creates the tracker,
     * so brand and site given on later calls do not change the result. Returns a new map and
     * leaves values unchanged.
     */
    private Map<String , Object> buildParams(Context context, String brand, String site, Map<String , Object> values) {
        AnalyticsTracker tracker = AnalyticsTracker.getInstance(context, brand, site);
        Map<String , Object> params = new HashMap<>();

        params.putAll(tracker.getTrackingData());
        if (values != null) {
            params.putAll(values);
        }

        return params;
    }

    private void trackState(Context context, String brand, String site, String state, Map<String , Object> extraData) {

        Map<String , Object> data = buildParams(context, brand, site, extraData);

        com.adobe.mobile.Analytics.trackState(state, data);
    }

    private void trackAction(Context context, String brand, String site, String action, Map<String , Object> extraData) {
        Map<String , Object> data = buildParams(context, brand, site, extraData);

        // Differs from trackState only in the library call; the action name is a fixed label or,
        // for trackArticleStory, the caller's objectType.
        com.adobe.mobile.Analytics.trackAction(action, data);
    }

    /**
     * The state is indexPage|section[|subsection]|breach_screen, or home||breach_screen when
     * sectionInfo is null. breach.view and pageinfo.contenttype are put last, so they replace any
     * caller values under those keys.
     */
    public void trackBreachView(Context context, String brand, String site, String indexPage, SectionInfo sectionInfo, ArticleInfo articleInfo, String contentType, Map<String , Object> extraData) {
        if (extraData == null) {
            extraData = new HashMap<>();
        }

        if (sectionInfo != null) {
            putSectionData(sectionInfo.section, sectionInfo.subsection, extraData);
        }

        if (articleInfo != null) {
            putArticleData(articleInfo.title, articleInfo.id, articleInfo.author, articleInfo.source, articleInfo.publishedDate, articleInfo.premium, extraData);
        }

        extraData.put("breach.view", "breachview");
        extraData.put("pageinfo.contenttype", contentType);

        String state = indexPage + "|" + (sectionInfo == null ? "" : joinSegments(sectionInfo.section, sectionInfo.subsection)) + "|" + "breach_screen";

        trackState(context, brand, site, state, extraData);
    }

    /**
     * Builds indexPage|section[|subsection]|story|lower-cased title; home with news/world and
     * title Big Story gives home|news|world|story|big story. When articleInfo is given, its title
     * must be non-null, because it is lower-cased here and in putArticleData.
     */
    public void trackArticleView(final Context context, final String brand, final String site, final String indexPage, final SectionInfo sectionInfo, final ArticleInfo articleInfo, final String contentType, Map<String , Object> extraData) {

        if (extraData == null) {
            extraData = new HashMap<>();
        }

        if (sectionInfo != null) {
            putSectionData(sectionInfo.section, sectionInfo.subsection, extraData);
        }

        if (articleInfo != null) {
            putArticleData(articleInfo.title, articleInfo.id, articleInfo.author, articleInfo.source, articleInfo.publishedDate, articleInfo.premium, extraData);
        }

        extraData.put("pageinfo.contenttype", contentType);
        extraData.put("article.view", "articleview");

        String sectionTag = sectionInfo == null ? "" : joinSegments(sectionInfo.section, sectionInfo.subsection);
        String state = buildStoryPath(indexPage, sectionTag, articleInfo == null ? "" : articleInfo.title.toLowerCase());

        trackState(context, brand, site, state, extraData);
    }

    /**
     * Sent as the fixed action video rather than as a state. pageinfo.contenttype is forced to
     * video after the caller's data is in, and the media keys are set only when videoInfo is
     * non-null.
     */
    public void trackVideoView(Context context, String brand, String site, SectionInfo sectionInfo, VideoInfo videoInfo, Map<String , Object> extraData) {
        if (extraData == null) {
            extraData = new HashMap<>();
        }

        if (sectionInfo != null) {
            putSectionData(sectionInfo.section, sectionInfo.subsection, extraData);
        }

        if (videoInfo != null) {
            extraData.put("media.id", videoInfo.id);
            extraData.put("media.name", videoInfo.name);
            extraData.put("media.source", videoInfo.source);
        }

        extraData.put("pageinfo.contenttype", "video");

        trackAction(context, brand, site, "video", extraData);
    }

    /**
     * Adds no keys of its own; the state is indexPage unchanged.
     */
    public void trackPageView(final Context context,final String brand, final String site, final String indexPage, final Map<String , Object> data) {
        Map<String , Object>extraData = data;
        if (extraData == null) {
            extraData = new HashMap<>();
        }

        trackState(context, brand, site, indexPage, extraData);
    }

    public void trackEmbeddedAsset(final Context context, final String brand, final String site, final String objectId, final String objectType, Map<String , Object> extraData) {
        if (extraData == null) {
            extraData = new HashMap<>();
        }

        extraData.put("embedded item id", objectId);
        extraData.put("pageinfo.contenttype", objectType);

        trackAction(context, brand, site, "opened an embedded asset", extraData);
    }

    /**
     * The state is indexPage|section[|subsection]|index, for example home|sport|index when the
     * subsection is empty or equals sport.
     */
    public void trackSectionView(Context context, String brand, final String site, String indexPage, SectionInfo sectionInfo, Map<String , Object> extraData) {
        if (extraData == null) {
            extraData = new HashMap<>();
        }

        if (sectionInfo != null) {
            putSectionData(sectionInfo.section, sectionInfo.subsection, extraData);
        }

        String sectionTag = sectionInfo == null ? "" : joinSegments(sectionInfo.section, sectionInfo.subsection);

        String state = buildIndexPath(indexPage, sectionTag);

        trackState(context, brand, site, state, extraData);
    }

    /**
     * Uses objectType as the action name and, unlike the view methods, sets no
     * pageinfo.contenttype.
     */
    public void trackArticleStory(final Context context, final String brand, final String site, final String objectType, final SectionInfo sectionInfo, final ArticleInfo articleInfo, Map<String , Object> extraData) {
        if (extraData == null) {
            extraData = new HashMap<>();
        }

        if (sectionInfo != null) {
            putSectionData(sectionInfo.section, sectionInfo.subsection, extraData);
        }

        if (articleInfo != null) {
            putArticleData(articleInfo.title, articleInfo.id, articleInfo.author, articleInfo.source, articleInfo.publishedDate, articleInfo.premium, extraData);
        }

        trackAction(context, brand, site, objectType, extraData);
    }

    /**
     * The subsection is added only when it is non-empty and differs from the section: (news,
     * world) gives news|world, while (news, news) or a null or empty subsection gives news.
     * section must be non-null whenever subsection is non-empty, or equals throws.
     */
    private String joinSegments(final String section, String subSection) {

        if (subSection != null && !"".equals(subSection) && !section.equals(subSection)) {

            return section + "|" + subSection;
        } else {

            return section;
        }
    }

    /**
     * title and articleId must be non-null, since they are lower-cased unchecked; a null author,
     * source or date becomes an empty string. source keeps its case.
     */
    private void putArticleData(String title, String articleId, String author, String source, String lastPublishedDate, boolean premium, Map<String, Object> extraData) {

        extraData.put("article.name", title.toLowerCase());
        extraData.put("article.id", articleId.toLowerCase());
        extraData.put("article.byline", author == null ? "" : author.toLowerCase());
        extraData.put("article.source", source == null ? "" : source);
        // Becomes an empty string when there is no date or neither input pattern parses.
        extraData.put("article.date", lastPublishedDate == null ? "" : formatIsoDate(lastPublishedDate));
        extraData.put("article.type", premium ? "premium" : "free");
    }

    private void putSectionData(String section, String subsection, Map<String , Object> extraData) {

        // A null subsection is stored as a null value under pageinfo.section2 rather than left
        // out.
        extraData.put(AnalyticsTracker.TrackingKey.SECTION.toString(), section);
        extraData.put(AnalyticsTracker.TrackingKey.SECTION_LEVEL_2.toString(), subsection);
    }

    private static String formatIsoDate(final String lastPublishedDate) {
        // Tries a literal 'Z' suffix first, then a numeric zone offset
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
        // The first pattern matches Z as literal text and carries no zone, so the parser zone is
        // set to GMT and the time is read as UTC.
        sdf.setTimeZone(TimeZone.getTimeZone("GMT"));
        String date = "";
        // The output formatter has no zone set, so the result appears in the device's default
        // zone.
        date = Analytics.reformatDate(lastPublishedDate, date, sdf, new SimpleDateFormat("yyy-MM-dd HH:mm"));
        if ("".equals(date)) {

            // Second attempt reads a numeric offset such as +0200 from the text itself.
            SimpleDateFormat sdf2 = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ");

            sdf2.setTimeZone(TimeZone.getTimeZone("GMT"));
            date = Analytics.reformatDate(lastPublishedDate, date, sdf2, new SimpleDateFormat("yyy-MM-dd HH:mm"));
        }
        return date;
    }

    /**
     * Returns the date argument unchanged when parsing fails; the failure is only logged at
     * verbose level.
     */
    private static String reformatDate(final String lastPublishedDate, String date, final SimpleDateFormat sdf, SimpleDateFormat newSdf) {
        try {
            date = newSdf.format(sdf.parse(lastPublishedDate));

        } catch (ParseException e) {

            Log.v("DateUtils", " wrong date format");
        }
        return date;
    }

    private String buildStoryPath(final String indexPage, final String sectionTag, String articleName) {

        return indexPage + "|" + sectionTag + "|" + "story" + "|" + articleName;
    }

    private String buildIndexPath(String indexPage, String sectionTag) {

        return indexPage + "|" + sectionTag + "|" +"index";
    }

}
