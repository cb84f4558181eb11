/*
 * Embedded-frame content that stores its URL, body, size, description, caption and a type string.
 * All of these are held as plain strings with no parsing or checks. The type string is reached
 * through getIframeType and setIframeType, so it does not clash with the inherited getType, which
 * returns a ContentType.
 */
package com.sylavel.api.content.model;

public class IFrame extends AbstractContent {

    /**
     * Exposed only as getIframeType and setIframeType; it is unrelated to the ContentType returned
     * by the inherited getType.
     */
    private String type;
    private String iframeUrl;
    private String body;
    /**
     * Kept as text, so values such as "100%" or "480" are stored and returned unchanged; width is
     * treated the same way.
     */
    private String height;
    private String width;
    private String description;
    private String caption;
    private String referencetype;


    public String getBody() {
        return body;
    }

    public String getCaption() {
        return caption;
    }

    public String getDescription() {
        return description;
    }

    public String getHeight() {
        return height;
    }

    public String getIframeType() {
        return type;
    }

    public String getIframeUrl() {
        return iframeUrl;
    }

    public String getReferencetype() {
        return referencetype;
    }

    public String getWidth() {
        return width;
    }

    public void setBody(final String body) {
        this.body = body;
    }

    public void setCaption(final String caption) {
        this.caption = caption;
    }

    public void setDescription(final String description) {
        this.description = description;
    }

    public void setHeight(final String height) {
        this.height = height;
    }

    public void setIframeType(final String type) {
        this.type = type;
    }

    public void setIframeUrl(final String iframeUrl) {
        this.iframeUrl = iframeUrl;
    }

    public void setReferencetype(final String referencetype) {
        this.referencetype = referencetype;
    }

    public void setWidth(final String width) {
        this.width = width;
    }
}
