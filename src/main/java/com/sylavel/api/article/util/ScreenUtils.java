/*
 * Converts dp to pixels using the display density and rounds the result: 10 dp at density 1.5
 * gives 15 px.
 */
package com.sylavel.api.article.util;

import android.content.Context;

public class ScreenUtils {

    public static int dpToPx(Context context, int dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }
}
