/*
 * Process-wide static registry of two string sets: ids marked as loaded and ids awaiting a
 * refresh. Each set is allocated on its first add, and every query treats a null set as empty.
 * None of the methods synchronize.
 */
package com.sylavel.handset;

import java.util.HashSet;
import java.util.Set;

public class SetRegistry {

    private static Set<String> loadedSlugs = null;

    private static Set<String> pendingRefreshSlugs = null;

    public static boolean isLoaded(String id) {
        return loadedSlugs != null && loadedSlugs.contains(id);
    }

    public static void addLoaded(String id) {
        if (loadedSlugs == null) {
            loadedSlugs = new HashSet<>();
        }
        loadedSlugs.add(id);
    }

    /**
     * Resets loaded state, so isLoaded returns false for every id until addLoaded runs again.
     */
    public static void clearLoaded() {
        if (loadedSlugs != null) {
            loadedSlugs.clear();
            // Dropping the reference means the next addLoaded allocates a fresh set.
            loadedSlugs = null;
        }
    }

    public static boolean isRefreshPending(String id) {
        return pendingRefreshSlugs != null && pendingRefreshSlugs.contains(id);
    }

    public static void addPendingRefresh(String id) {
        if (pendingRefreshSlugs == null) {
            pendingRefreshSlugs = new HashSet<>();
        }
        pendingRefreshSlugs.add(id);
    }

    public static void removePendingRefresh(String id) {
        if (pendingRefreshSlugs != null) {
            pendingRefreshSlugs.remove(id);
        }
    }

    /**
     * True before any addPendingRefresh, and again once every pending id has been removed.
     */
    public static boolean isPendingRefreshEmpty() {
        return pendingRefreshSlugs == null || pendingRefreshSlugs.size() <= 0;
    }
}
