/*
 * Declares the callbacks a list receives when an item moves from one position to another or is
 * dismissed at a position, with onItemMove returning a boolean.
 */
package com.sylavel.handset.fragment.topics;

public interface TouchMoveCallback {
    boolean onItemMove(int fromPosition, int toPosition);
    void onItemDismiss(int position);
}
