/*
 * Declares a callback that is handed a single int position.
 */
package com.sylavel.api.article.component;

public interface PositionCallback {

    void onPosition(int position);
}
