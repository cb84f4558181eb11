/*
 * Text helpers for showing comments: one strips trailing whitespace from a character sequence, and
 * the other turns a Unix time in seconds, given as a decimal string, into a relative label such as
 * "5m ago", a clock time or a calendar date, measured against the device clock at the moment of
 * the call.
 */
package com.sylavel.api.article.comments;

import android.annotation.SuppressLint;

import java.text.SimpleDateFormat;
import java.util.Calendar;

public class CommentUtils {

    /**
     * Returns source up to its last non-whitespace character. Null gives an empty string, and
     * all-whitespace input gives an empty sequence because i ends at -1 and subSequence(0, 0) is
     * taken.
     */
    public static CharSequence trimTrailingWhitespace(CharSequence source) {

        if (source == null)
            return "";

        int i = source.length();

        // loop back to the last non-whitespace character
        // noinspection StatementWithEmptyBody
        while (--i >= 0 && Character.isWhitespace(source.charAt(i))) {
        }

        return source.subSequence(0, i + 1);
    }

    @SuppressLint("SimpleDateFormat")
    public static String formatTimestamp(String timestamp, Boolean useShortFormat) {
        if (timestamp == null) return "";
        Calendar now = Calendar.getInstance();
        Calendar timestampCalendar = Calendar.getInstance();
        long currentTime = now.getTimeInMillis();
        // The input is in seconds, so it is scaled to milliseconds; a string that is not a number
        // makes Long.parseLong throw NumberFormatException.
        long finalTime = Long.parseLong(timestamp) * 1000;
        timestampCalendar.setTimeInMillis(finalTime);
        // Each unit below is cut down by integer division from the same difference, so 90 seconds
        // gives diffSeconds 90 and diffMinutes 1, which the short format prints as "1m ago". A
        // timestamp in the future gives a negative difference and falls into the first branch.
        long timeDifference = currentTime - finalTime;
        long diffSeconds = timeDifference / 1000;
        long diffMinutes = timeDifference / (60 * 1000);
        long diffHours = timeDifference / (60 * 60 * 1000);
        long diffDays = timeDifference / (24 * 60 * 60 * 1000);

        SimpleDateFormat dateFormat = new SimpleDateFormat("MMM dd, yyyy");
        SimpleDateFormat timeFormat = new SimpleDateFormat("hh:mma");
        String returnTimestampString;

        // useShortFormat is unboxed here, so passing null throws NullPointerException.
        if (useShortFormat) {
            if (diffSeconds < 1) {
                returnTimestampString = "1s ago";
            } else if (diffMinutes < 1) {
                returnTimestampString = diffSeconds + "s ago";
            } else if (diffHours < 1) {
                returnTimestampString = diffMinutes + "m ago";
            } else if (diffDays < 1) {
                returnTimestampString = diffHours + "h ago";
            } else if (diffDays < 7) {
                returnTimestampString = diffDays + "d ago";
            } else {
                returnTimestampString = dateFormat.format(timestampCalendar.getTime());
            }
        } else {
            if (diffSeconds < 1) {
                returnTimestampString = "Posted Just Now";
            } else if (diffMinutes < 1) {
                if (diffSeconds == 1) {
                    returnTimestampString = diffSeconds + " s ago";
                } else {
                    returnTimestampString = diffSeconds + " s ago";
                }
            } else if (diffHours < 1) {
                if (diffMinutes == 1) {
                    returnTimestampString = diffMinutes + " m ago";
                } else {
                    returnTimestampString = diffMinutes + " m ago";
                }
            } else if (diffDays < 1 && now.get(Calendar.DAY_OF_YEAR) == timestampCalendar.get(Calendar.DAY_OF_YEAR)) {
                returnTimestampString = timeFormat.format(timestampCalendar.getTime()).toLowerCase();
            } else {
                returnTimestampString = dateFormat.format(timestampCalendar.getTime());
            }
        }
        return returnTimestampString;
    }
}
