/*
 * Holds the immutable id, display name and avatar of one poster. CommentPageParser builds it from
 * a collection's authors map and attaches it to each Content by author id.
 */
package com.sylavel.livefyre.comments.model;

import java.io.Serializable;

/**
 * The author of a comment or live post.
 */
public class Author implements Serializable {

    private final String id;
    private final String displayName;
    private final String avatar;

    public Author(String id, String displayName, String avatar) {
        this.id = id;
        this.displayName = displayName;
        this.avatar = avatar;
    }

    public String getId() {
        return id;
    }

    public String getDisplayName() {
        return displayName;
    }

    public String getAvatar() {
        return avatar;
    }
}
