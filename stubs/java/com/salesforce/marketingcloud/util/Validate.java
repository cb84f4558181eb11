package com.salesforce.marketingcloud.util;

import java.util.Collection;

/**
 * Stand-in for the Marketing Cloud SDK's argument checks: each returns its argument or throws
 * IllegalArgumentException with the message.
 */
public final class Validate {

    private Validate() {
    }

    public static String notEmpty(String value, String message) {
        if (value == null || value.isEmpty()) {
            throw new IllegalArgumentException(message);
        }
        return value;
    }

    public static <T> T notNull(T value, String message) {
        if (value == null) {
            throw new IllegalArgumentException(message);
        }
        return value;
    }

    public static <C extends Collection<?>> C notEmptyCollection(C value, String message) {
        if (value.isEmpty()) {
            throw new IllegalArgumentException(message);
        }
        return value;
    }
}
