package com.sylavel.api.article.util;

import android.util.Log;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

public class DateFormatter {



    public static String timeAgo(String dateTimeString, long startsAfterHour, boolean shortForm) {
        return timeAgoFrom(new Date(), dateTimeString, startsAfterHour, shortForm);
    }

    /**
     * Returns null when the date is missing or in an unknown format, or when the age reaches the
     * cutoff. Returns an empty string when the age is under
     * one second or negative. Only the largest unit is shown.
     */
    public static String timeAgoFrom(Date startingFrom, String dateTimeString, long startsAfterHour, boolean shortForm) {

        Date datePosted = dateTimeString == null ? null : parseDate(dateTimeString);
        if (datePosted == null) {
            return null;
        }
        long datePostedMilli = datePosted.getTime();
        long currentDateMilli = startingFrom.getTime();

        long difference = currentDateMilli - datePostedMilli;

        // The cutoff is in hours. For example, 144 gives 144*60*60*1000 = 518,400,000 ms. A value
        // of zero or less disables the cutoff.
        if(startsAfterHour>0 && difference >= (60 * startsAfterHour) * 60 * 1000) {
            return null;
        }

        long seconds = (difference / 1000) % 60;
        long minutes = (difference / (60 * 1000)) % 60;
        long hours = (difference / (60 * 60 * 1000)) % 24;
        long days = difference / (24 * 60 * 60 * 1000);


        StringBuilder sb = new StringBuilder();
        if (days > 0) {
            sb.append(days).append((shortForm ? "d" :  (days == 1 ? " day" : " days"))).append(" ago");
        } else if (hours > 0) {
            sb.append(hours).append((shortForm ? "h" : " hours")).append(" ago");
        } else if (minutes > 0) {
            sb.append(minutes).append((shortForm ? "m" : " minutes")).append(" ago");
        } else if (seconds > 0) {
            sb.append(seconds).append((shortForm ? "s" : " seconds")).append(" ago");
        }
        return sb.toString();
    }

    public static String timeAgoOptions(String dateTimeString, boolean shortForm){
        if(shortForm) {
            // 24*6 hours is 6 days. Older items get null in short form.
            return timeAgo(dateTimeString, 24*6, true);
        }
        return timeAgo(dateTimeString, 0, false);
    }

    private static Date parseDate(String dateTimeString) {
        Date dateToReturn = null;
        try {
            final SimpleDateFormat sdf =
                    new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
            // The literal 'Z' is only text to the pattern, so the zone must be set to GMT
            // explicitly.
            sdf.setTimeZone(TimeZone.getTimeZone("GMT"));
            dateToReturn = sdf.parse(dateTimeString);
        } catch (ParseException ex) {
            Log.v("DateUtils", "CAPI_FORMAT_ONE - Error parsing date to time posted " + ex.getMessage());
        }
        // If dateToReturn is null the date was not parsed correctly
        if (dateToReturn == null) {
            // Falls back to a numeric offset pattern such as +1000.
            try {
                final SimpleDateFormat sdf =
                        new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ");
                sdf.setTimeZone(TimeZone.getDefault());
                dateToReturn = sdf.parse(dateTimeString);
            } catch (ParseException ex) {
                Log.v("DateUtils", "CAPI_FORMAT_TWO - Error parsing date to time posted " + ex.getMessage());
            }
        }
        // If dateToReturn is null, date format was unexpected and not parsed correctly
        return dateToReturn;
    }


    public static String formatArticleDate(String dateTimeString) {
        String prettifiedDateTime = "";

        // Test using capi format one
        final SimpleDateFormat dateFormatterCapiOne = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
        dateFormatterCapiOne.setTimeZone(TimeZone.getTimeZone("GMT"));
        // The output uses the default locale and time zone.
        final SimpleDateFormat sdf = new SimpleDateFormat("MMMM d, yyyy h:mma");

        prettifiedDateTime = reformatDate(dateTimeString, prettifiedDateTime, dateFormatterCapiOne, sdf);

        // If prettifiedDateTime is blank then we need to test again with java format two
        if ("".equals(prettifiedDateTime)) {
            // Test using capi format two
            final SimpleDateFormat dateFormatterCapiTwo = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ");
            prettifiedDateTime = reformatDate(dateTimeString, prettifiedDateTime, dateFormatterCapiTwo, sdf);
        }

        return prettifiedDateTime;
    }

    /**
     * The value is in milliseconds. For example, 3,725,000 gives "01:02:05". Hours wrap at 24, and
     * the hours field is omitted when it is zero.
     */
    public static String formatDuration(long durationMillis) {
        StringBuilder duration = new StringBuilder();

        long seconds = (durationMillis / 1000) % 60;
        long minutes = (durationMillis / (60 * 1000)) % 60;
        long hours = (durationMillis / (60 * 60 * 1000)) % 24;

        if(hours > 0) {
            duration.append(String.format("%02d",hours));
            duration.append(":");
        }
        duration.append(String.format("%02d",minutes));
        duration.append(":");
        duration.append(String.format("%02d",seconds));

        return duration.toString();
    }

    private static String reformatDate(String dateTimeString, String prettifiedDateTime,
                                       SimpleDateFormat dateFormatterCapiOne, SimpleDateFormat sdf) {
        try {
            final Date date = dateFormatterCapiOne.parse(dateTimeString);
            prettifiedDateTime = sdf.format(date);
        } catch (ParseException ex) {
            Log.v("DateUtils", " wrong date format");
        }
        return prettifiedDateTime;
    }

}
