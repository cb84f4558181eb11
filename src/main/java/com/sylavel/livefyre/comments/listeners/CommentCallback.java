package com.sylavel.livefyre.comments.listeners;

import com.sylavel.livefyre.comments.model.Content;

import org.json.JSONObject;

import java.util.List;

/**
 * The answer of a comments call: the JSON reply, the parsed comments, or the failure. Each caller overrides
 * what it needs.
 */
public abstract class CommentCallback {

    /**
     * Each method has an empty default, so an answer the caller does not override is ignored.
     */
    public void onSuccess(JSONObject response) {
    }

    public void onCommentsLoaded(List<Content> contents) {
    }

    public void onFailure(Throwable error) {
    }
}
