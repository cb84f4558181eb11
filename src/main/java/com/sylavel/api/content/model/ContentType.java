/*
 * Enumerates the kinds of content the model recognises.
 */
package com.sylavel.api.content.model;

public enum ContentType {
    NEWS_STORY,
    IMAGE,
    VIDEO,
    IMAGE_GALLERY,
    COLLECTION,
    PROMO,
    IFRAME,
    BLOB,
    UNCLASSIFIED,
    COMPONENT,
    CATEGORY,
    OTHER;

    /**
     * Exact, case-sensitive name match: "IMAGE" gives IMAGE, while "image" or null gives null.
     */
    public static ContentType getInstance(String string) {
        ContentType ret = null;
        for (ContentType t : ContentType.values()) {
            if (t.toString().equals(string)) {
                ret = t;
                break;
            }
        }
        return ret;
    }
}
