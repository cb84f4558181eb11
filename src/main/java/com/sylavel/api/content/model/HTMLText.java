package com.sylavel.api.content.model;

/**
 * A paragraph of an article's body, as HTML ("HTML").
 */
public class HTMLText extends AbstractContent {

    /**
     * Null until it is set; this class has no setter for it.
     */
    private String html;

    public String getHtml() {
        return html;
    }
}
