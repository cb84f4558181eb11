/*
 * Reference kind enum; getInstance ignores case, so "primary" gives PRIMARY, while unmatched or
 * null input gives null.
 */
package com.sylavel.api.content.model;

public enum ReferenceType {
    PRIMARY,
    UNKNOWN;

    public static ReferenceType getInstance(String string) {
        ReferenceType ret = null;
        for (ReferenceType t : ReferenceType.values()) {
            if (t.toString().equalsIgnoreCase(string)) {
                ret = t;
                break;
            }
        }
        return ret;
    }
}
