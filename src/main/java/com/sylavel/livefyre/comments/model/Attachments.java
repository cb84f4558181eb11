package com.sylavel.livefyre.comments.model;

import java.io.Serializable;

/**
 * An embed attached to a post (oEmbed fields): a photo, a video or raw HTML such as a tweet.
 */
public class Attachments implements Serializable {

    /**
     * Content.getAttachmentType reads this, expecting values such as "photo" or "video".
     */
    private final String type;
    /**
     * Null when the embed has none.
     */
    private final String url;
    private final String providerName;
    /**
     * May be null. Content looks in it for "twitter-tweet".
     */
    private final String html;

    public Attachments(String type, String url, String providerName, String html) {
        this.type = type;
        this.url = url;
        this.providerName = providerName;
        this.html = html;
    }

    public String getType() {
        return type;
    }

    public String getUrl() {
        return url;
    }

    public String getProviderName() {
        return providerName;
    }

    public String getHTML() {
        return html;
    }
}
