package com.salesforce.marketingcloud;

import android.util.Log;

/**
 * Stand-in for the Marketing Cloud SDK's logger: formats the message and writes it to the Android log.
 */
public final class Logger {

    private Logger() {
    }

    public static String createTag(Class<?> type) {
        String name = "MC~" + type.getSimpleName();
        return name.length() > 23 ? name.substring(0, 23) : name;
    }

    public static void debug(String tag, String format, Object... args) {
        Log.d(tag, String.format(format, args));
    }

    public static void info(String tag, String format, Object... args) {
        Log.i(tag, String.format(format, args));
    }

    public static void warn(String tag, String format, Object... args) {
        Log.w(tag, String.format(format, args));
    }

    public static void error(String tag, Throwable throwable, String format, Object... args) {
        Log.e(tag, String.format(format, args), throwable);
    }
}
