package com.sylavel.api.sports.model;

/**
 * The kind of match ("test match" reads as TEST_MATCH); anything else is UNKNOWN.
 */
public enum MatchType {
    /**
     * Reordering these values changes their ordinals.
     */
    TEST_MATCH, ONE_DAY, T20, UNKNOWN
}
