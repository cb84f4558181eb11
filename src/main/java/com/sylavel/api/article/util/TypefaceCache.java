/*
 * Memoizes typefaces loaded from the assets "fonts/" folder, keyed by file name, so each font file
 * is created only once per process. The resource-id overload first looks up the name string.
 */
package com.sylavel.api.article.util;

import android.content.Context;
import android.graphics.Typeface;

import java.util.HashMap;

public class TypefaceCache {

    private static HashMap<String, Typeface> cache;

    public static Typeface getTypeface(Context context, String font) {
        if (cache == null) {
            cache = new HashMap<>();
        }

        if (!cache.containsKey(font)) {
            Typeface t = Typeface.createFromAsset(context.getAssets(), "fonts/" + font);
            cache.put(font, t);
        }

        return cache.get(font);
    }

    public static Typeface getTypeface(Context context, int stringResId) {
        return getTypeface(context, context.getString(stringResId));
    }
}
