package com.sylavel.livefyre.comments.listeners;

import java.util.HashSet;

/**
 * Told which comments a stream update changed: their authors, their visibility, removals and edits.
 */
public interface CommentFilter {

    /**
     * changedAuthors holds author ids. The other sets hold post ids.
     */
    void onStreamChanged(HashSet<String> changedAuthors, HashSet<String> visibilityChanged,
                         HashSet<String> removedMessages, HashSet<String> updatedMessages);
}
