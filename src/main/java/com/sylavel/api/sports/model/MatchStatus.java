/*
 * Lists the match states MatchStatusAdapter can produce and sorts each into upcoming, live or
 * complete. getAnalyticsMatchStatus gives that grouping as a string, and the three boolean checks
 * repeat its case lists exactly, so each status lands in at most one group. UNKNOWN falls into
 * none of them and reports "unknown".
 */
package com.sylavel.api.sports.model;

public enum MatchStatus {
    PRE_GAME, PRE_RACE, PRE_MATCH, LUNCH_BREAK, PRE_TOURNEY, LIVE, IN_PROGRESS, RAIN_DELAY, DRINKS_BREAK, FULL_TIME, COMPLETE, HALF_TIME, TEA_BREAK, STUMPS, UNKNOWN;

    /**
     * A new constant must be added to this switch and to the matching boolean check; otherwise it
     * reports "unknown" here and false from all three checks.
     */
    public String getAnalyticsMatchStatus(){
        switch (this) {
            case PRE_GAME:
            case PRE_RACE:
            case PRE_MATCH:
            case PRE_TOURNEY:
                return "upcoming";

            case FULL_TIME:
            case COMPLETE:
                return "complete";

            case LUNCH_BREAK:
            case LIVE:
            case IN_PROGRESS:
            case RAIN_DELAY:
            case DRINKS_BREAK:
            case HALF_TIME:
            case TEA_BREAK:
            case STUMPS:
                return "live";
            default:
                return "unknown";
        }

    }

    public boolean isUpcoming() {
        switch (this) {
            case PRE_GAME:
            case PRE_RACE:
            case PRE_MATCH:
            case PRE_TOURNEY:
                return true;

            default:
                return false;
        }
    }

    /**
     * Breaks, rain delay and STUMPS count as live, not complete, so a paused match still reports
     * true here.
     */
    public boolean isLive() {
        switch (this) {
            case LUNCH_BREAK:
            case LIVE:
            case IN_PROGRESS:
            case RAIN_DELAY:
            case DRINKS_BREAK:
            case HALF_TIME:
            case TEA_BREAK:
            case STUMPS:
                return true;

            default:
                return false;
        }
    }

    public boolean isComplete() {
        switch (this) {
            case FULL_TIME:
            case COMPLETE:
                return true;

            default:
                return false;
        }
    }
}
