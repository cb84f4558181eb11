/*
 * Static helpers shared by the app for formatting and device queries. The time helpers turn a
 * timestamp into a short relative label, or a millisecond count into m:ss. The font helpers load
 * typefaces from the assets fonts folder, and the article style helper fills a component builder
 * from string, color and dimension resources. The remaining methods read the package version,
 * check connectivity, and open a share chooser while recording an analytics event.
 */
package com.sylavel.handset.feed;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.sylavel.android_analytics.Analytics;
import com.sylavel.api.article.component.HeroComponentGroup;
import com.sylavel.api.article.component.ComponentBuilder;
import com.sylavel.api.content.model.NewsStory;
import com.sylavel.handset.R;
import com.sylavel.handset.analytics.AnalyticsHelper;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

public class AppUtils {

    /**
     * Pattern with a literal Z, for UTC timestamps. timeAgo sets the format's zone to GMT before
     * parsing, so the digits are read as UTC.
     */
    public static final SimpleDateFormat UTC_DATE_FORMAT = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
    /**
     * Here Z matches a numeric offset such as +0100, so the zone is taken from the text itself.
     */
    public static final SimpleDateFormat OFFSET_DATE_FORMAT = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ");

    /**
     * Returns the largest whole unit of elapsed time as "Nd ago", "Nh ago", "Nm ago" or "Ns ago".
     * It returns null when seven or more days have passed or anything throws. It returns an empty
     * string when under a second has passed, or when the time lies in the future, because every
     * part is then zero or negative. The zone is set on the caller's format object and stays GMT
     * afterwards.
     */
    public static String timeAgo(String utcTime, SimpleDateFormat utcFormat) {
        String sinceString= null;
        utcFormat.setTimeZone(TimeZone.getTimeZone("GMT"));
        Date now = new Date();
        Date created = null;

        try {
            created = utcFormat.parse(utcTime);
            long diff =  now.getTime() - created.getTime();

            // Example: a diff of 3,725,000 ms gives seconds 5, minutes 2, hours 1 and days 0, so
            // the result is "1h ago".
            long diffSeconds = (diff/1000)%60;
            long diffMinutes = (diff/(1000*60))%60;
            long diffHours = (diff/(1000*60*60))%24;
            long diffDays = diff/(1000*60*60*24);

            StringBuilder timeAgoSb = new StringBuilder();
            // diffDays counts whole days. Exactly 7 days returns null, while 6 days and 23 hours
            // gives "6d ago".
            if (diffDays > 6)
                sinceString = null;
            else {
                if (diffDays > 0) {
                    timeAgoSb.append(diffDays).append("d ago");
                } else {
                    if (diffHours >= 1) {
                        timeAgoSb.append(diffHours).append("h ago");
                    } else {
                        if (diffMinutes > 0) {
                            timeAgoSb.append(diffMinutes).append("m ago");
                        } else if (diffSeconds > 0){
                            timeAgoSb.append(diffSeconds).append("s ago");
                        }
                    }
                }

                sinceString =  timeAgoSb.toString();
            }

        } catch (Exception e) {
           sinceString = null;
        }
        return sinceString;
    }

    /**
     * Example: 125,000 ms gives minutes 2 and seconds 125 - 120 = 5, formatted as "2:05". Minutes
     * do not wrap at 60, so 3,725,000 ms gives "62:05".
     */
    public static String formatDuration(int duration) {
        long minutes = TimeUnit.MILLISECONDS.toMinutes(duration);
        long seconds = TimeUnit.MILLISECONDS.toSeconds(duration) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(duration));

        return String.format("%d:%s", minutes, seconds < 10 ? "0" + seconds : seconds + "");
    }

    public static Typeface loadFont(Context context, String font) {
        // The font argument is a file name inside the assets fonts folder, usually read from a
        // string resource as the callers in this document do.
        return Typeface.createFromAsset(context.getAssets(), "fonts/" + font);
    }

    public static Typeface loadIconFont(Context context) {
        return Typeface.createFromAsset(context.getAssets(), "fonts/" + context.getString(R.string.font_app_icons));
    }

    /**
     * Returns null, after printing the stack trace, if the package lookup fails.
     */
    public static String getVersionName(Context context) {
        String version = null;
        try {
            PackageInfo pInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            version = pInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return version;
    }

    /**
     * kickerColor may be null, which selects the default kicker background resource; otherwise it
     * must be a string Color.parseColor accepts, such as "#RRGGBB", or parsing throws. Dimensions
     * are read in pixels and truncated to int.
     */
    public static HeroComponentGroup buildArticleStyle(Context context, String kickerColor) {
        HeroComponentGroup style = new ComponentBuilder()
                .setContext(context)
                .setLineSpacing(1.1f)
                .setBodyFont(context.getString(R.string.article_body_font))
                .setTitleFont(context.getString(R.string.hero_title_font))
                .setKickerBackgroundColor(kickerColor != null ? Color.parseColor(kickerColor) : context.getResources().getColor(R.color.default_article_kicker_bg))
                .setBylineFont(context.getString(R.string.byline_font))
                .setCaptionFont(context.getString(R.string.caption_font))
                .setHeroCaptionFont(context.getString(R.string.caption_font))
                .setKickerFont(context.getString(R.string.kicker_font))
                .setTitleColor(context.getResources().getColor(R.color.h20_black))
                .setCaptionColor(context.getResources().getColor(R.color.caption_text_color))
                .setBylineColor(context.getResources().getColor(R.color.byline_color))
                .setBodyColor(context.getResources().getColor(R.color.h20_black))
                .setTitleSize((int) context.getResources().getDimension(R.dimen.article_title_text_size))
                .setBodySize((int) context.getResources().getDimension(R.dimen.article_body_text_size))
                .setCaptionSize((int) context.getResources().getDimension(R.dimen.article_caption_text_size))
                .setHeroCaptionColor(context.getResources().getColor(R.color.hero_caption_color))
                .setHeroCaptionSize((int) context.getResources().getDimension(R.dimen.hero_caption_text_size))
                .setStandfirstSize((int) context.getResources().getDimension(R.dimen.article_standfirst_tetsize))
                .setStandfirstFont(context.getString(R.string.article_body_font))
                .setStandfirstColor(context.getResources().getColor(R.color.h20_black))
                .setQuoteSize((int) context.getResources().getDimension(R.dimen.article_quote_text_size))
                .setQuoteFont(context.getString(R.string.article_quote_font))
                .setQuoteColor(context.getResources().getColor(R.color.quote_color))
                .setVideoDurationFont(context.getString(R.string.video_duration_font))
                .setVideoDurationColor(context.getResources().getColor(android.R.color.white))
                .setVideoDurationSize((int) context.getResources().getDimension(R.dimen.video_duration_textsize))
                .setCommentsCountFont(context.getString(R.string.article_comments_count_font))
                .setCommentsButtonFont(context.getString(R.string.article_comments_button_font))
                .setCommentsCountSize((int) context.getResources().getDimension(R.dimen.article_comment_count_size))
                .setCommentsButtonSize((int) context.getResources().getDimension(R.dimen.article_comment_count_size))
                .build();

        return style;
    }

    /**
     * Also returns true while a connection is still being set up, since isConnectedOrConnecting
     * counts both states.
     */
    public static boolean isNetworkAvailable(Context cxt) {
        ConnectivityManager cm =
                (ConnectivityManager) cxt.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = cm.getActiveNetworkInfo();
        // if no network is available networkInfo will be null, otherwise check if we are connected
        return networkInfo != null && networkInfo.isConnectedOrConnecting();
    }

    /**
     * Method shares text and article shared event to Analytics
     */
    public static void shareStory(Context context, String analytics, NewsStory story){
        // A null story is ignored. Otherwise the share event is tracked before the handler check,
        // so it is recorded even when no activity can receive the share.
        if(story!=null){
            final Intent share = new Intent(Intent.ACTION_SEND);
            share.putExtra(Intent.EXTRA_TEXT, story.getLink());
            share.setType("text/plain");
            final Intent shareChooser = Intent.createChooser(share, "Share via");

            // track article shared event
            Analytics.getInstance().trackArticleStory(context.getApplicationContext(),
                    context.getApplicationContext().getString(R.string.analytics_brand_name),
                    context.getApplicationContext().getString(R.string.analytics_site_name),
                    AnalyticsHelper.AnalyticsEvent.SHARED_AN_ARTICLE.getLabel(),
                    AnalyticsHelper.fromPath(analytics),
                    AnalyticsHelper.fromNewsStory(story), null);

            // The plain send intent is checked for a handler, and then the chooser wrapping it is
            // launched.
            if (share.resolveActivity(context.getPackageManager()) != null) {
                context.startActivity(shareChooser);
            }
        }
    }

}
