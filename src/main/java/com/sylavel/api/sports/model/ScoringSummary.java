/*
 * Holds one match's scoring summary as Gson maps it from JSON. Each field has @Expose and a
 * @SerializedName that gives its snake_case key, such as team_A for teamA, and each has a plain
 * getter and setter. Round, venue and team objects are parsed into their own model classes. Pool
 * and match_end_date are declared as Object, so Gson fills them with whatever generic value the
 * JSON holds. match_status stays a raw String, so readers get the text as sent rather than a
 * MatchStatus constant.
 */
package com.sylavel.api.sports.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ScoringSummary {
    /**
     * When a key is absent, primitive fields keep their Java defaults: period stays 0, and
     * extraTime and periodInProgress stay false.
     */
    @Expose
    @SerializedName(value = "period")
    private int period;
    @Expose
    @SerializedName(value = "round")
    private Round round;
    @Expose
    @SerializedName(value = "venue")
    private Venue venue;
    /**
     * Because the field is declared Object, Gson stores a generic value here: a Map for a JSON
     * object, a List for an array, a Double for a number, a String, a Boolean, or null.
     */
    @Expose
    @SerializedName(value = "pool")
    private Object pool;
    @Expose
    @SerializedName(value = "match_id")
    private String matchId;
    @Expose
    @SerializedName(value = "extra_time")
    private boolean extraTime;
    /**
     * Kept as the raw string from the JSON; nothing in this class parses it into a date or time.
     */
    @Expose
    @SerializedName(value = "match_start_date")
    private String matchStartDate;
    @Expose
    @SerializedName(value = "match_time")
    private String matchTime;
    /**
     * Unlike fields typed MatchStatus, this String bypasses MatchStatusAdapter, so a value like
     * "2nd QTR" stays as written instead of becoming LIVE.
     */
    @Expose
    @SerializedName(value = "match_status")
    private String matchStatus;
    @Expose
    @SerializedName(value = "period_in_progress")
    private boolean periodInProgress;
    /**
     * Declared Object rather than String like match_start_date, so a JSON null stays null and a
     * text value arrives as a String.
     */
    @Expose
    @SerializedName(value = "match_end_date")
    private Object matchEndDate;
    /**
     * Keys are case-sensitive, so only "team_A" and "team_B" fill these two fields.
     */
    @Expose
    @SerializedName(value = "team_A")
    private Team teamA;
    @Expose
    @SerializedName(value = "team_B")
    private Team teamB;

    public Round getRound() {
        return round;
    }

    public void setRound(Round round) {
        this.round = round;
    }

    public Venue getVenue() {
        return venue;
    }

    public void setVenue(Venue venue) {
        this.venue = venue;
    }

    public Object getPool() {
        return pool;
    }

    public void setPool(Object pool) {
        this.pool = pool;
    }

    public int getPeriod() {
        return period;
    }

    public void setPeriod(int period) {
        this.period = period;
    }

    public String getMatchId() {
        return matchId;
    }

    public void setMatchId(String matchId) {
        this.matchId = matchId;
    }

    public boolean isExtraTime() {
        return extraTime;
    }

    public void setExtraTime(boolean extraTime) {
        this.extraTime = extraTime;
    }

    public String getMatchStartDate() {
        return matchStartDate;
    }

    public void setMatchStartDate(String matchStartDate) {
        this.matchStartDate = matchStartDate;
    }

    public String getMatchTime() {
        return matchTime;
    }

    public void setMatchTime(String matchTime) {
        this.matchTime = matchTime;
    }

    public String getMatchStatus() {
        return matchStatus;
    }

    public void setMatchStatus(String matchStatus) {
        this.matchStatus = matchStatus;
    }

    public boolean isPeriodInProgress() {
        return periodInProgress;
    }

    public void setPeriodInProgress(boolean periodInProgress) {
        this.periodInProgress = periodInProgress;
    }

    public Object getMatchEndDate() {
        return matchEndDate;
    }

    public void setMatchEndDate(Object matchEndDate) {
        this.matchEndDate = matchEndDate;
    }

    public Team getTeamA() {
        return teamA;
    }

    public void setTeamA(Team teamA) {
        this.teamA = teamA;
    }

    public Team getTeamB() {
        return teamB;
    }

    public void setTeamB(Team teamB) {
        this.teamB = teamB;
    }
}
