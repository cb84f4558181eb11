package com.sylavel.handset.fragment;

import com.sylavel.handset.config.NavItem;

/**
 * Container for callback interfaces used by MyTopicsFragment.
 */
public interface TopicListCallbacks {

    /**
     * Positions passed to onItemMoved are adapter positions before the move; MyTopicsFragment
     * reports them only after the adapter accepted the move.
     */
    interface ItemMoveListener {
        /** An existing item in the users topic list has been moved */
        void onItemMoved(int fromPosition, int toPosition);
    }

    /**
     * Receives the adapter position of the item being removed.
     */
    interface ItemRemoveListener {
        /** An item has been removed from the users list of topics */
        void onItemRemoved(int position);
    }

    interface TopicAddListener {
        /** A topic has been added by the user */
        void onTopicAdded(NavItem navItem);
    }
}
