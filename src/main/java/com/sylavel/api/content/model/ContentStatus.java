/*
 * Status enum; getInstance matches names case-sensitively and returns null for unknown or null
 * input.
 */
package com.sylavel.api.content.model;

public enum ContentStatus {
    ACTIVE;

    public static ContentStatus getInstance(String string) {
        ContentStatus ret = null;
        for (ContentStatus s : ContentStatus.values()) {
            if (s.toString().equals(string)) {
                ret = s;
                break;
            }
        }
        return ret;
    }
}
