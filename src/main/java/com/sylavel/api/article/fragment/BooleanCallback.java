/*
 * Callback that receives the boolean result of a toggle.
 */
package com.sylavel.api.article.fragment;

public interface BooleanCallback {
    void onToggled(boolean result);
}
