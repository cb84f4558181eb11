/*
 * Image role enum; getInstance ignores case, so "hero" or "HERO" gives HERO, while unmatched or
 * null input gives null.
 */
package com.sylavel.api.content.model;

public enum ImageType {
    IMAGE,
    THUMBNAIL,
    HERO,
    SOURCE,
    SUBSTITUTE,
    PRIMARY,
    EMBEDDED;

    public static ImageType getInstance(String string) {
        ImageType ret = null;
        for (ImageType t : ImageType.values()) {
            if (t.toString().equalsIgnoreCase(string)) {
                ret = t;
                break;
            }
        }
        return ret;
    }
}
