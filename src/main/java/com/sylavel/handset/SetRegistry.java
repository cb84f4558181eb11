package com.sylavel.handset;

import java.util.HashSet;
import java.util.Set;

/**
 * Process-wide id sets created lazily on first add; a null set is treated as empty. Access is
 * unsynchronized.
 */
public class SetRegistry {

    private static Set<String> firstSet = null;

    private static Set<String> secondSet = null;

    public static boolean containsFirst(String id) {
        return firstSet == null ? false : firstSet.contains(id);
    }

    public static void addFirst(String id) {
        if (firstSet == null) {
            firstSet = new HashSet<>();
        }
        firstSet.add(id);
    }

    public static void clearFirst() {
        if (firstSet != null) {
            firstSet.clear();
            // Dropping the reference means the next addFirst allocates a fresh set.
            firstSet = null;
        }
    }

    public static boolean containsSecond(String id) {
        return secondSet == null ? false : secondSet.contains(id);
    }

    public static void addSecond(String id) {
        if (secondSet == null) {
            secondSet = new HashSet<>();
        }
        secondSet.add(id);
    }

    /**
     * Removing never frees the set, so it stays allocated once created.
     */
    public static void removeSecond(String id) {
        if (secondSet != null) {
            secondSet.remove(id);
        }
    }

    public static boolean isSecondEmpty() {
        return secondSet == null || secondSet.size() <= 0;
    }
}
