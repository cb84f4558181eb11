package com.sylavel.api.sports.model;

import java.io.Serializable;

/**
 * A competition and its current season.
 */
public class Series implements Serializable {

    /** A season of the series, and the round it has reached. */
    public static class Season implements Serializable {
        /**
         * Both ints read as 0 when never set.
         */
        private int id;
        private int currentRoundNumber;

        public int getId() {
            return id;
        }

        public int getCurrentRoundNumber() {
            return currentRoundNumber;
        }
    }

    private int id;
    private String name;
    /**
     * Null when never set, so check it before reading the round number.
     */
    private Season currentSeason;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public Season getCurrentSeason() {
        return currentSeason;
    }
}
