package com.sylavel.api.sports.callback;

/**
 * Holds the parameters for a sports request, filled through setters before the request is built.
 */
public class RequestParams {
    private String sport;
    private String series;
    private String season;
    /**
     * Stays 0 until set, because Java defaults an int field to zero.
     */
    private int round;
    private int limit;
    /**
     * Starts at -1 rather than 0, so a value of -1 can be told apart from a match number that was
     * set.
     */
    private int matchNumber = -1;

    public RequestParams() {}

    public String getSport() {
        return sport;
    }

    public void setSport(String mSport) {
        this.sport = mSport;
    }

    public String getSeries() {
        return series;
    }

    public void setSeries(String mSeries) {
        this.series = mSeries;
    }

    public String getSeason() {
        return season;
    }

    public void setSeason(String mSeason) {
        this.season = mSeason;
    }

    public int getRound() {
        return round;
    }

    public void setRound(int mRound) {
        this.round = mRound;
    }

    public int getLimit() {
        return limit;
    }

    public void setLimit(int mLimit) {
        this.limit = mLimit;
    }

    public int getMatchNumber() {
        return matchNumber;
    }

    public void setMatchNumber(int mMatchNumber) {
        this.matchNumber = mMatchNumber;
    }
}
