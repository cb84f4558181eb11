package com.salesforce.marketingcloud.util;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Stand-in for the Marketing Cloud SDK's dates: ISO-8601 in UTC with milliseconds, as its REST API writes them.
 */
public final class DateUtils {

    private DateUtils() {
    }

    private static DateFormat iso() {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format;
    }

    public static String format(Date date) {
        return iso().format(date);
    }

    static Date parse(String text) throws ParseException {
        return iso().parse(text);
    }
}
