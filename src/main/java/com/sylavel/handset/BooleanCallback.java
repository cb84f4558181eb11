/*
 * Callback with one method that reports a toggle as a single boolean.
 */
package com.sylavel.handset;

public interface BooleanCallback {
    void onToggled(boolean rightArrowVisible);
}
