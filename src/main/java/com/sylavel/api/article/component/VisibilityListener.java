/*
 * Callback told when a row becomes visible or hidden.
 */
package com.sylavel.api.article.component;

public interface VisibilityListener {
    void onVisibilityChanged(boolean visible);
}
