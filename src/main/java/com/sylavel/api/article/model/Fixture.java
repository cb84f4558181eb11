/*
 * Holds one sports fixture as Gson maps it from a JSON feed: match identity and timing, the two
 * teams with their scores, and the venue. The status helpers compare matchStatus
 * case-insensitively against fixed labels, so a null or unknown status matches none of them.
 */
package com.sylavel.api.article.model;

import com.google.gson.annotations.SerializedName;

public class Fixture {
    @SerializedName("fixture_id") public int fixtureId;
    @SerializedName("match_start_date") public String matchStartDate;
    @SerializedName("match_time") public String matchTime;
    @SerializedName("period") public int period;
    @SerializedName("match_status") public String matchStatus;
    @SerializedName("sport") public String sportName;
    @SerializedName("team_A") public Team homeTeam;
    @SerializedName("team_B") public Team awayTeam;
    @SerializedName("venue") public Venue venue;

    public long lastUpdated;
    public int sortOrder;

    public class Team {
        @SerializedName("code") public String teamCode;
        @SerializedName("score") public int score;
    }

    public class Venue {
        @SerializedName("id") public int venueId;
        @SerializedName("name") public String name;
        @SerializedName("short_name") public String shortName;
        public String code;
        /**
         * Gson skips transient fields by default, so this value is never read from or written to
         * JSON.
         */
        public transient int flagResId;
        public String description;
    }

    public boolean isPreGame() {
        return "Pre Game".equalsIgnoreCase(matchStatus);
    }

    public boolean isQuarterTime() {
        return "Qtr Time".equalsIgnoreCase(matchStatus);
    }

    public boolean isHalfTime() {
        return "Half Time".equalsIgnoreCase(matchStatus);
    }

    public boolean is3QuarterTime() {
        return "3 Qtr Time".equalsIgnoreCase(matchStatus);
    }

    public boolean isFullTime() {
        return "Full Time".equalsIgnoreCase(matchStatus);
    }

    /**
     * True for every status except "Pre Game" and "Full Time", including break statuses and a null
     * or unrecognised matchStatus.
     */
    public boolean isInPlay() {
        return (!isPreGame() && !isFullTime());
    }

    /**
     * A break can also count as in play: "Half Time" makes both this method and isInPlay return
     * true.
     */
    public boolean isBreak() {
        return (isQuarterTime() || isHalfTime() || is3QuarterTime());
    }
}
