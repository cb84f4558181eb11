package com.sylavel.api.sports.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * One match of a round: its id, teams, scores, status and start.
 */
public class Fixture implements Serializable {

    /** A side and its score. */
    public static class Side implements Serializable {
        private String code;
        private String name;
        /**
         * Kept as the feed's string, not parsed to a number.
         */
        private String score;

        public String getCode() {
            return code;
        }

        public String getName() {
            return name;
        }

        public String getScore() {
            return score;
        }
    }

    // The feed's names, as com.sylavel.api.article.model.Fixture reads the same feed.
    @SerializedName("fixture_id")
    private String matchId;
    /**
     * Gson reads the fields that have no SerializedName under their own names.
     */
    private String matchStatus;
    @SerializedName("match_start_date")
    private String originalMatchStartDate;
    private Round round;
    @SerializedName("team_A")
    private Side teamA;
    @SerializedName("team_B")
    private Side teamB;

    public String getMatchId() {
        return matchId;
    }

    public String getMatchStatus() {
        return matchStatus;
    }

    public Round getRound() {
        return round;
    }

    public Side getTeamA() {
        return teamA;
    }

    public Side getTeamB() {
        return teamB;
    }

    /** The scheduled start ("yyyy-MM-dd'T'HH:mm:ssZ"), or null when it is missing or unreadable. */
    public Date getOriginalMatchStartDate() {
        // The string is parsed on every call, so each call returns a new Date.
        if (originalMatchStartDate == null) {
            return null;
        }
        try {
            // A new format on each call, since SimpleDateFormat is not thread-safe. Locale.US
            // makes parsing ignore the device's language. Z takes an offset such as +1000.
            return new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ", Locale.US).parse(originalMatchStartDate);
        } catch (ParseException e) {
            return null;
        }
    }
}
