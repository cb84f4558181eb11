/*
 * Click adapter that forwards clicks to DeepLinkedArticleActivity.onCommentsClicked, along with a
 * NewsStory captured when the listener is built.
 */
package com.sylavel.handset;

import android.view.View;

import com.sylavel.api.content.model.NewsStory;


final class DeepLinkedArticleCommentsClickListener implements View.OnClickListener {
    private final DeepLinkedArticleActivity activity;
    /**
     * Fixed at construction, so every click through this listener passes the same story; a
     * different story needs a new listener.
     */
    private final NewsStory story;

    private DeepLinkedArticleCommentsClickListener(DeepLinkedArticleActivity activity,
                                                NewsStory story) {
        this.activity = activity;
        this.story = story;
    }

    public static View.OnClickListener create(DeepLinkedArticleActivity activity,
                                              NewsStory story) {
        return new DeepLinkedArticleCommentsClickListener(
                activity, story);
    }

    @Override
    public void onClick(View view) {
        activity.onCommentsClicked(story, view);
    }
}
