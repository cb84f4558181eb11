/*
 * Mutable holder of request inputs that callers fill through setters: sport, series and season as
 * strings, and round, limit and match number as ints.
 */
package com.sylavel.api.sports.callback;

public class RequestParams {
    private String sport;
    private String series;
    private String season;
    private int round;
    private int limit;
    /**
     * Starts at -1, while round and limit start at Java's default of 0, so a match number that was
     * never set can be told apart from zero.
     */
    private int matchNumber = -1;

    public RequestParams() {}

    public String getSport() {
        return sport;
    }

    public void setSport(String sport) {
        this.sport = sport;
    }

    public String getSeries() {
        return series;
    }

    public void setSeries(String series) {
        this.series = series;
    }

    public String getSeason() {
        return season;
    }

    public void setSeason(String season) {
        this.season = season;
    }

    public int getRound() {
        return round;
    }

    public void setRound(int round) {
        this.round = round;
    }

    public int getLimit() {
        return limit;
    }

    public void setLimit(int limit) {
        this.limit = limit;
    }

    public int getMatchNumber() {
        return matchNumber;
    }

    public void setMatchNumber(int matchNumber) {
        this.matchNumber = matchNumber;
    }
}
