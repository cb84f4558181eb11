/*
 * Stores a user text-size multiplier in the "RendererPreferences" shared preferences. The
 * preferences object is opened lazily on first use and reused after that. Reads default to 1.0
 * when nothing is stored. commit writes synchronously, and its boolean result is ignored.
 */
package com.sylavel.api.article.util;

import android.content.Context;
import android.content.SharedPreferences;

public class TextSizePreferences {

    protected static SharedPreferences preferences = null;

    private static final String KEY_TEXT_SIZE_MULTIPLIER = "RendererPreferences.KEY_TEXT_SIZE_MULTIPLIER";

    protected static void ensureInitialized(Context context) {
        if (preferences == null) {
            preferences = context.getSharedPreferences("RendererPreferences", Context.MODE_PRIVATE);
        }
    }

    public static void setTextSizeMultiplier(Context context, float multiplier) {
        ensureInitialized(context);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putFloat(KEY_TEXT_SIZE_MULTIPLIER, multiplier);
        editor.commit();
    }

    public static float getTextSizeMultiplier(Context context) {
        ensureInitialized(context);
        return preferences.getFloat(KEY_TEXT_SIZE_MULTIPLIER, 1.0F);
    }
}
