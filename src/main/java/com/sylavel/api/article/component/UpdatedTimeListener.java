package com.sylavel.api.article.component;

/**
 * Told when a story's live feed reports the time it was last updated.
 */
public interface UpdatedTimeListener {
    /**
     * Both values are strings, and this interface enforces no format.
     */
    void onUpdatedTime(String articleId, String updatedAt);
}
