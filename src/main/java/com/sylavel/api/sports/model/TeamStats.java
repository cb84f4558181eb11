/*
 * Holds one team's statistics in the shape of a JSON object: ladder totals such as played, won,
 * lost and points, then per-sport match statistics grouped by the comments into a general block,
 * an NRL block and AFL blocks. When Gson parses JSON into it, Gson sets the private fields
 * directly. It reads the key named in @SerializedName, or otherwise the field name under its
 * default naming, so the getters and setters serve application code rather than parsing. A key
 * missing from the JSON leaves its field at the Java default: 0 for int and float fields, and null
 * for Integer and String fields. Most getters for boxed stats return int, so they unbox on every
 * call.
 */
package com.sylavel.api.sports.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Implementing Serializable lets instances go through Java object serialization. This works
 * because every field is a primitive, a String or a boxed number, all of which are serializable
 * themselves, so any field added later must keep to those kinds of types.
 */
public class TeamStats implements Serializable {
    private int against;
    private int byes;
    private int difference;
    private int drawn;
    private int lost;
    private int played;
    /**
     * points is boxed, unlike its int neighbours, so a missing key leaves it null rather than 0.
     * The annotation repeats the field name, which keeps the JSON key fixed even if the field is
     * renamed.
     */
    @SerializedName(value = "points")
    private Integer points;
    private int won;
    /**
     * away and home are Strings rather than counts, so whatever text the JSON sends is kept as is.
     * A missing key leaves them null.
     */
    private String away;
    private String home;
    private String streak;
    /**
     * for is a reserved Java keyword and cannot name a field. The annotation therefore maps the
     * JSON key for onto valueFor, which is read and written through getValueFor and setValueFor.
     */
    @SerializedName(value = "for")
    private int valueFor;
    /**
     * past_five and last_5_results keep underscores so that, with no annotation, their field names
     * match the JSON keys. Each has two accessor pairs, getPastFive/getPast_five and
     * getLast5Results/getLast_5_results, and both pairs of each read and write this same field.
     */
    private String past_five;
    private String last_5_results;
    private String position;

    @SuppressWarnings("unused")
    @SerializedName(value = "errors")
    private Integer errors;
    @SuppressWarnings("unused")
    @SerializedName(value = "inCompleteSets")
    private Integer inCompleteSets;
    /**
     * kicks uses a camelCase-free single-word key, like errors and runs. The NRL fields below use
     * snake_case keys instead, so the key style differs between blocks and has to be copied
     * exactly from the JSON.
     */
    @SuppressWarnings("unused")
    @SerializedName(value = "kicks")
    private Integer kicks;
    /**
     * momentum, period and territory are Strings, so their JSON values are kept as text. Any
     * numeric meaning has to be parsed by callers, and a missing key gives null rather than 0.
     */
    @SuppressWarnings("unused")
    @SerializedName(value = "momentum")
    private String momentum;
    @SuppressWarnings("unused")
    @SerializedName(value = "penaltiesAwarded")
    private Integer penaltiesAwarded;
    @SuppressWarnings("unused")
    @SerializedName(value = "period")
    private String period;
    @SuppressWarnings("unused")
    @SerializedName(value = "runs")
    private Integer runs;
    @SuppressWarnings("unused")
    @SerializedName(value = "tackledOpp20")
    private Integer tackledOpp20;
    @SuppressWarnings("unused")
    @SerializedName(value = "tackles")
    private Integer tackles;
    @SuppressWarnings("unused")
    @SerializedName(value = "territory")
    private String territory;
    @SuppressWarnings("unused")
    @SerializedName(value = "tries")
    private Integer tries;

    /* NRL */
    @SuppressWarnings("unused")
    @SerializedName(value = "attacking_kicks")
    private Integer attackingKicks;
    @SuppressWarnings("unused")
    @SerializedName(value = "complete_sets")
    private Integer completeSets;
    /**
     * completionRate is a String while most neighbours are Integer. It is kept exactly as the JSON
     * sends it, so formatting such as a percent sign survives, but arithmetic needs parsing first.
     */
    @SuppressWarnings("unused")
    @SerializedName(value = "completion_rate")
    private String completionRate;
    @SuppressWarnings("unused")
    @SerializedName(value = "drop_outs")
    private Integer dropOuts;
    @SuppressWarnings("unused")
    @SerializedName(value = "dummy_half_runs")
    private Integer dummyHalfRuns;
    @SuppressWarnings("unused")
    @SerializedName(value = "effective_offloads")
    private Integer effectiveOffloads;
    @SuppressWarnings("unused")
    @SerializedName(value = "field_goal_attempts")
    private Integer fieldGoalAttempts;
    @SuppressWarnings("unused")
    @SerializedName(value = "field_goal_misses")
    private Integer fieldGoalMisses;
    @SuppressWarnings("unused")
    @SerializedName(value = "field_goals")
    private Integer fieldGoals;
    @SuppressWarnings("unused")
    @SerializedName(value = "forced_drop_outs")
    private Integer forcedDropOuts;
    @SuppressWarnings("unused")
    @SerializedName(value = "general_play_pass")
    private Integer generalPlayPass;
    /**
     * goalPercentage is a primitive float. A missing key leaves it at 0.0, and getGoalPercentage
     * never throws. By contrast, the Integer neighbours are null when missing.
     */
    @SuppressWarnings("unused")
    @SerializedName(value = "goal_percentage")
    private float goalPercentage;
    /**
     * goalRate is text, stored next to the numeric goalPercentage. The two are separate fields
     * filled from separate keys, and nothing here keeps them consistent with each other.
     */
    @SuppressWarnings("unused")
    @SerializedName(value = "goal_rate")
    private String goalRate;
    @SuppressWarnings("unused")
    @SerializedName(value = "in_goal_escapes")
    private Integer inGoalEscapes;
    @SuppressWarnings("unused")
    @SerializedName(value = "interchanges_off")
    private Integer interchangesOff;
    @SuppressWarnings("unused")
    @SerializedName(value = "interchanges_on")
    private Integer interchangesOn;
    @SuppressWarnings("unused")
    @SerializedName(value = "kick_metres")
    private Integer kickMetres;
    @SuppressWarnings("unused")
    @SerializedName(value = "kicks_4020")
    private Integer kicks4020;
    @SuppressWarnings("unused")
    @SerializedName(value = "kicks_dead")
    private Integer kicksDead;
    @SuppressWarnings("unused")
    @SerializedName(value = "last_touch_try_assists")
    private Integer lastTouchTryAssists;
    @SuppressWarnings("unused")
    @SerializedName(value = "line_break_assists")
    private Integer lineBreakAssists;
    @SuppressWarnings("unused")
    @SerializedName(value = "line_break_causes")
    private Integer lineBreakCauses;
    @SuppressWarnings("unused")
    @SerializedName(value = "line_breaks")
    private Integer lineBreaks;
    @SuppressWarnings("unused")
    @SerializedName(value = "line_engagements")
    private Integer lineEngagements;
    @SuppressWarnings("unused")
    @SerializedName(value = "long_kicks")
    private Integer longKicks;
    @SuppressWarnings("unused")
    @SerializedName(value = "missed_tackles")
    private Integer missedTackles;
    @SuppressWarnings("unused")
    @SerializedName(value = "off_loads")
    private Integer offLoads;
    @SuppressWarnings("unused")
    @SerializedName(value = "one_pass_runs")
    private Integer onePassRuns;
    @SuppressWarnings("unused")
    @SerializedName(value = "penalties_conceded")
    private Integer penaltiesConceded;
    @SuppressWarnings("unused")
    @SerializedName(value = "play_the_balls")
    private Integer playTheBalls;
    @SuppressWarnings("unused")
    @SerializedName(value = "possession_last10")
    private Integer possessionLast10;
    /**
     * possessionPercentage is Integer, not float. Gson's integer reading rejects a JSON number
     * with a fractional part, such as 55.5, with a parse exception, whereas goalPercentage above
     * accepts fractions.
     */
    @SuppressWarnings("unused")
    @SerializedName(value = "possession_percentage")
    private Integer possessionPercentage;
    @SuppressWarnings("unused")
    @SerializedName(value = "run_metres")
    private Integer runMetres;
    /**
     * The digits in runs7lessMeters and runs8plusMeters are part of the JSON keys and must match
     * them character for character.
     */
    @SuppressWarnings("unused")
    @SerializedName(value = "runs_7less_meters")
    private Integer runs7lessMeters;
    @SuppressWarnings("unused")
    @SerializedName(value = "runs_8plus_meters")
    private Integer runs8plusMeters;
    @SuppressWarnings("unused")
    @SerializedName(value = "send_offs")
    private Integer sendOffs;
    @SuppressWarnings("unused")
    @SerializedName(value = "sin_bins")
    private Integer sinBins;
    @SuppressWarnings("unused")
    @SerializedName(value = "tackle_busts")
    private Integer tackleBusts;
    @SuppressWarnings("unused")
    @SerializedName(value = "tackle_opp_half")
    private Integer tackleOppHalf;
    @SuppressWarnings("unused")
    @SerializedName(value = "tackles_one_on_one")
    private Integer tacklesOneOnOne;
    @SuppressWarnings("unused")
    @SerializedName(value = "total_sets")
    private Integer totalSets;
    @SuppressWarnings("unused")
    @SerializedName(value = "try_assists")
    private Integer tryAssists;
    @SuppressWarnings("unused")
    @SerializedName(value = "try_causes")
    private Integer tryCauses;
    @SuppressWarnings("unused")
    @SerializedName(value = "try_contributions")
    private Integer tryContributions;
    @SuppressWarnings("unused")
    @SerializedName(value = "try_involvements")
    private Integer tryInvolvements;
    @SuppressWarnings("unused")
    @SerializedName(value = "twenty_metre_restarts")
    private Integer twentyMetreRestarts;
    @SuppressWarnings("unused")
    @SerializedName(value = "weighted_kicks")
    private Integer weightedKicks;

    /**
     * The block from here to superBehind has no heading comment and mixes single-word keys with
     * camelCase ones such as disposalsEffective, rebound50 and rushBehind. Unlike the getters
     * above, its getters return Integer, so a missing stat reads as null instead of throwing.
     */
    @SuppressWarnings("unused")
    @SerializedName(value = "behinds")
    private Integer behinds;
    @SuppressWarnings("unused")
    @SerializedName(value = "clearances")
    private Integer clearances;
    @SuppressWarnings("unused")
    @SerializedName(value = "disposals")
    private Integer disposals;
    @SuppressWarnings("unused")
    @SerializedName(value = "disposalsEffective")
    private Integer disposalsEffective;
    /**
     * disposalsEffectivePercentage is a primitive float, so it reads 0.0 when the key is missing
     * even if disposals and disposalsEffective are both null.
     */
    @SuppressWarnings("unused")
    @SerializedName(value = "disposalsEffectivePercentage")
    private float disposalsEffectivePercentage;
    @SuppressWarnings("unused")
    @SerializedName(value = "goals")
    private Integer goals;
    @SuppressWarnings("unused")
    @SerializedName(value = "handballs")
    private Integer handballs;
    @SuppressWarnings("unused")
    @SerializedName(value = "hitouts")
    private Integer hitouts;
    @SuppressWarnings("unused")
    @SerializedName(value = "marks")
    private Integer marks;
    /**
     * overs is a String among Integer counts, so the JSON value is kept as text and a missing key
     * gives null.
     */
    @SuppressWarnings("unused")
    @SerializedName(value = "overs")
    private String overs;
    @SuppressWarnings("unused")
    @SerializedName(value = "rebound50")
    private Integer rebound50;
    @SuppressWarnings("unused")
    @SerializedName(value = "rushBehind")
    private Integer rushBehind;

    /**
     * superBehind is text, while behinds and rushBehind are Integer counts. Callers comparing them
     * must parse it first.
     */
    @SuppressWarnings("unused")
    @SerializedName(value = "superBehind")
    private String superBehind;

    /*-------------AFL Stats--------------*/
    /* AFL */
    @SuppressWarnings("unused")
    @SerializedName(value = "frees_against")
    private Integer freesAgainst;
    /**
     * This AFL block returns to snake_case JSON keys mapped onto camelCase fields. Its getters
     * return Integer and its setters take Integer, so null passes through both ways without
     * unboxing.
     */
    @SuppressWarnings("unused")
    @SerializedName(value = "frees_for")
    private Integer freesFor;
    @SuppressWarnings("unused")
    @SerializedName(value = "goal_assists")
    private Integer goalAssists;
    @SuppressWarnings("unused")
    @SerializedName(value = "hitouts_to_advantage")
    private Integer hitoutsToAdvantage;
    @SuppressWarnings("unused")
    @SerializedName(value = "inside_fifty")
    private Integer insideFifty;
    @SuppressWarnings("unused")
    @SerializedName(value = "kick_errors")
    private Integer kickErrors;

    /* AFL KICKS */
    @SuppressWarnings("unused")
    @SerializedName(value = "backward_kicks")
    private Integer backwardKicks;
    @SuppressWarnings("unused")
    @SerializedName(value = "effective_kicks")
    private Integer effectiveKicks;
    @SuppressWarnings("unused")
    @SerializedName(value = "ineffective_kicks")
    private Integer ineffectiveKicks;


    /* AFL - MARKS */
    @SuppressWarnings("unused")
    @SerializedName(value = "contested_marks")
    private Integer contestedMarks;
    @SuppressWarnings("unused")
    @SerializedName(value = "inside_fifty_marks")
    private Integer insideFiftyMarks;
    @SuppressWarnings("unused")
    @SerializedName(value = "uncontested_marks")
    private Integer uncontestedMarks;

    /* AFL - OTHER */
    @SuppressWarnings("unused")
    @SerializedName(value = "fifty_metre_penalties")
    private Integer fiftyMetrePenalties;
    @SuppressWarnings("unused")
    @SerializedName(value = "contested_possessions")
    private Integer contestedPossessions;
    @SuppressWarnings("unused")
    @SerializedName(value = "uncontested_possessions")
    private Integer uncontestedPossessions;
    @SuppressWarnings("unused")
    @SerializedName(value = "score_involvements")
    private Integer scoreInvolvements;
    /**
     * superGoals is a String while goals is Integer, so the two cannot be added without parsing
     * superGoals first.
     */
    @SuppressWarnings("unused")
    @SerializedName(value = "super_goals")
    private String superGoals;

    /**
     * Returns the text stored from the away key, or null if the JSON had none or setAway was given
     * null.
     */
    public String getAway() {
        return away;
    }

    public void setAway(String away) {
        this.away = away;
    }

    /**
     * against is a primitive int, so this never throws. It returns 0 both when the JSON sent 0 and
     * when the key was missing.
     */
    public int getAgainst() {
        return against;
    }

    public void setAgainst(int against) {
        this.against = against;
    }

    public int getByes() {
        return byes;
    }

    public void setByes(int byes) {
        this.byes = byes;
    }

    public int getDifference() {
        return difference;
    }

    public void setDifference(int difference) {
        this.difference = difference;
    }

    public int getDrawn() {
        return drawn;
    }

    public void setDrawn(int drawn) {
        this.drawn = drawn;
    }

    public int getLost() {
        return lost;
    }

    public void setLost(int lost) {
        this.lost = lost;
    }

    public int getPlayed() {
        return played;
    }

    public void setPlayed(int played) {
        this.played = played;
    }

    /**
     * Unboxes the Integer points field. If points is null, because the key was missing or
     * setPoints(Integer) stored null, this call throws NullPointerException.
     */
    public int getPoints() {
        return points;
    }

    /**
     * An int argument resolves to this overload, because an exact primitive match is preferred
     * over boxing. The value is then autoboxed into the Integer field, so this setter can never
     * clear points back to null.
     */
    public void setPoints(int points) {
        this.points = points;
    }

    public int getWon() {
        return won;
    }

    public void setWon(int won) {
        this.won = won;
    }

    public String getHome() {
        return home;
    }

    public void setHome(String home) {
        this.home = home;
    }

    public String getStreak() {
        return streak;
    }

    public void setStreak(String streak) {
        this.streak = streak;
    }

    /**
     * Returns the value read from the JSON key for. The field is primitive, so a missing key gives
     * 0 rather than null.
     */
    public int getValueFor() {
        return valueFor;
    }

    public void setValueFor(int valueFor) {
        this.valueFor = valueFor;
    }

    /**
     * Reads the same field as getPast_five further down. Either accessor sees a change made
     * through the other.
     */
    public String getPastFive() {
        return past_five;
    }

    public void setPastFive(String pastFive) {
        this.past_five = pastFive;
    }

    /**
     * Reads the same field as getLast_5_results further down. Either accessor sees a change made
     * through the other.
     */
    public String getLast5Results() {
        return last_5_results;
    }

    public void setLast5Results(String last5Results) {
        this.last_5_results = last5Results;
    }

    public String getPosition() {
        return position;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    /**
     * This getter and each later int getter up to getWeightedKicks unbox an Integer field. Calling
     * one for a stat the JSON did not include throws NullPointerException, so callers must know
     * the stat was sent or was set beforehand.
     */
    public int getErrors() {
        return errors;
    }

    /**
     * Takes a primitive, so this overload always stores a non-null value. To store null, pass null
     * or an Integer variable, which resolves to the boxed setErrors overload near the end of the
     * class.
     */
    public void setErrors(int errors) {
        this.errors = errors;
    }

    public int getInCompleteSets() {
        return inCompleteSets;
    }

    public void setInCompleteSets(int inCompleteSets) {
        this.inCompleteSets = inCompleteSets;
    }

    public int getKicks() {
        return kicks;
    }

    public void setKicks(int kicks) {
        this.kicks = kicks;
    }

    /**
     * Returns the momentum text unchanged. It is null if the JSON omitted it, and unlike the int
     * getters around it this never throws.
     */
    public String getMomentum() {
        return momentum;
    }

    public void setMomentum(String momentum) {
        this.momentum = momentum;
    }

    public int getPenaltiesAwarded() {
        return penaltiesAwarded;
    }

    public void setPenaltiesAwarded(int penaltiesAwarded) {
        this.penaltiesAwarded = penaltiesAwarded;
    }

    public String getPeriod() {
        return period;
    }

    public void setPeriod(String period) {
        this.period = period;
    }

    public int getRuns() {
        return runs;
    }

    public void setRuns(int runs) {
        this.runs = runs;
    }

    public int getTackledOpp20() {
        return tackledOpp20;
    }

    public void setTackledOpp20(int tackledOpp20) {
        this.tackledOpp20 = tackledOpp20;
    }

    public int getTackles() {
        return tackles;
    }

    public void setTackles(int tackles) {
        this.tackles = tackles;
    }

    public String getTerritory() {
        return territory;
    }

    public void setTerritory(String territory) {
        this.territory = territory;
    }

    public int getTries() {
        return tries;
    }

    public void setTries(int tries) {
        this.tries = tries;
    }

    /**
     * Unboxes attackingKicks, which is filled from the attacking_kicks key. It throws
     * NullPointerException if that key was missing, as with every NRL int getter.
     */
    public int getAttackingKicks() {
        return attackingKicks;
    }

    public void setAttackingKicks(int attackingKicks) {
        this.attackingKicks = attackingKicks;
    }

    public int getCompleteSets() {
        return completeSets;
    }

    public void setCompleteSets(int completeSets) {
        this.completeSets = completeSets;
    }

    /**
     * Returns completionRate as the raw string from completion_rate, without parsing or
     * formatting.
     */
    public String getCompletionRate() {
        return completionRate;
    }

    public void setCompletionRate(String completionRate) {
        this.completionRate = completionRate;
    }

    public int getDropOuts() {
        return dropOuts;
    }

    public void setDropOuts(int dropOuts) {
        this.dropOuts = dropOuts;
    }

    public int getDummyHalfRuns() {
        return dummyHalfRuns;
    }

    public void setDummyHalfRuns(int dummyHalfRuns) {
        this.dummyHalfRuns = dummyHalfRuns;
    }

    public int getEffectiveOffloads() {
        return effectiveOffloads;
    }

    public void setEffectiveOffloads(int effectiveOffloads) {
        this.effectiveOffloads = effectiveOffloads;
    }

    public int getFieldGoalAttempts() {
        return fieldGoalAttempts;
    }

    public void setFieldGoalAttempts(int fieldGoalAttempts) {
        this.fieldGoalAttempts = fieldGoalAttempts;
    }

    public int getFieldGoalMisses() {
        return fieldGoalMisses;
    }

    public void setFieldGoalMisses(int fieldGoalMisses) {
        this.fieldGoalMisses = fieldGoalMisses;
    }

    public int getFieldGoals() {
        return fieldGoals;
    }

    public void setFieldGoals(int fieldGoals) {
        this.fieldGoals = fieldGoals;
    }

    public int getForcedDropOuts() {
        return forcedDropOuts;
    }

    public void setForcedDropOuts(int forcedDropOuts) {
        this.forcedDropOuts = forcedDropOuts;
    }

    public int getGeneralPlayPass() {
        return generalPlayPass;
    }

    public void setGeneralPlayPass(int generalPlayPass) {
        this.generalPlayPass = generalPlayPass;
    }

    /**
     * Returns the primitive float directly, so this is the one NRL numeric getter that cannot
     * throw on a missing value. Absent data reads as 0.0.
     */
    public float getGoalPercentage() {
        return goalPercentage;
    }

    public void setGoalPercentage(float goalPercentage) {
        this.goalPercentage = goalPercentage;
    }

    public String getGoalRate() {
        return goalRate;
    }

    public void setGoalRate(String goalRate) {
        this.goalRate = goalRate;
    }

    public int getInGoalEscapes() {
        return inGoalEscapes;
    }

    public void setInGoalEscapes(int inGoalEscapes) {
        this.inGoalEscapes = inGoalEscapes;
    }

    public int getInterchangesOff() {
        return interchangesOff;
    }

    public void setInterchangesOff(int interchangesOff) {
        this.interchangesOff = interchangesOff;
    }

    public int getInterchangesOn() {
        return interchangesOn;
    }

    public void setInterchangesOn(int interchangesOn) {
        this.interchangesOn = interchangesOn;
    }

    public int getKickMetres() {
        return kickMetres;
    }

    public void setKickMetres(int kickMetres) {
        this.kickMetres = kickMetres;
    }

    /**
     * Unboxes kicks4020, filled only from the key kicks_4020. It throws NullPointerException if
     * the key was missing.
     */
    public int getKicks4020() {
        return kicks4020;
    }

    public void setKicks4020(int kicks4020) {
        this.kicks4020 = kicks4020;
    }

    public int getKicksDead() {
        return kicksDead;
    }

    public void setKicksDead(int kicksDead) {
        this.kicksDead = kicksDead;
    }

    public int getLastTouchTryAssists() {
        return lastTouchTryAssists;
    }

    public void setLastTouchTryAssists(int lastTouchTryAssists) {
        this.lastTouchTryAssists = lastTouchTryAssists;
    }

    public int getLineBreakAssists() {
        return lineBreakAssists;
    }

    public void setLineBreakAssists(int lineBreakAssists) {
        this.lineBreakAssists = lineBreakAssists;
    }

    public int getLineBreakCauses() {
        return lineBreakCauses;
    }

    public void setLineBreakCauses(int lineBreakCauses) {
        this.lineBreakCauses = lineBreakCauses;
    }

    public int getLineBreaks() {
        return lineBreaks;
    }

    public void setLineBreaks(int lineBreaks) {
        this.lineBreaks = lineBreaks;
    }

    public int getLineEngagements() {
        return lineEngagements;
    }

    public void setLineEngagements(int lineEngagements) {
        this.lineEngagements = lineEngagements;
    }

    public int getLongKicks() {
        return longKicks;
    }

    public void setLongKicks(int longKicks) {
        this.longKicks = longKicks;
    }

    public int getMissedTackles() {
        return missedTackles;
    }

    public void setMissedTackles(int missedTackles) {
        this.missedTackles = missedTackles;
    }

    public int getOffLoads() {
        return offLoads;
    }

    public void setOffLoads(int offLoads) {
        this.offLoads = offLoads;
    }

    public int getOnePassRuns() {
        return onePassRuns;
    }

    public void setOnePassRuns(int onePassRuns) {
        this.onePassRuns = onePassRuns;
    }

    public int getPenaltiesConceded() {
        return penaltiesConceded;
    }

    public void setPenaltiesConceded(int penaltiesConceded) {
        this.penaltiesConceded = penaltiesConceded;
    }

    public int getPlayTheBalls() {
        return playTheBalls;
    }

    public void setPlayTheBalls(int playTheBalls) {
        this.playTheBalls = playTheBalls;
    }

    public int getPossessionLast10() {
        return possessionLast10;
    }

    public void setPossessionLast10(int possessionLast10) {
        this.possessionLast10 = possessionLast10;
    }

    /**
     * Unboxes possessionPercentage. Because the field is Integer, any value returned is a whole
     * number, and a missing key makes this call throw.
     */
    public int getPossessionPercentage() {
        return possessionPercentage;
    }

    public void setPossessionPercentage(int possessionPercentage) {
        this.possessionPercentage = possessionPercentage;
    }

    public int getRunMetres() {
        return runMetres;
    }

    public void setRunMetres(int runMetres) {
        this.runMetres = runMetres;
    }

    public int getRuns7lessMeters() {
        return runs7lessMeters;
    }

    public void setRuns7lessMeters(int runs7lessMeters) {
        this.runs7lessMeters = runs7lessMeters;
    }

    public int getRuns8plusMeters() {
        return runs8plusMeters;
    }

    public void setRuns8plusMeters(int runs8plusMeters) {
        this.runs8plusMeters = runs8plusMeters;
    }

    public int getSendOffs() {
        return sendOffs;
    }

    public void setSendOffs(int sendOffs) {
        this.sendOffs = sendOffs;
    }

    public int getSinBins() {
        return sinBins;
    }

    public void setSinBins(int sinBins) {
        this.sinBins = sinBins;
    }

    public int getTackleBusts() {
        return tackleBusts;
    }

    public void setTackleBusts(int tackleBusts) {
        this.tackleBusts = tackleBusts;
    }

    public int getTackleOppHalf() {
        return tackleOppHalf;
    }

    public void setTackleOppHalf(int tackleOppHalf) {
        this.tackleOppHalf = tackleOppHalf;
    }

    public int getTacklesOneOnOne() {
        return tacklesOneOnOne;
    }

    public void setTacklesOneOnOne(int tacklesOneOnOne) {
        this.tacklesOneOnOne = tacklesOneOnOne;
    }

    /**
     * Unboxes totalSets. Nothing here relates it to completeSets or inCompleteSets: each is filled
     * independently from its own key.
     */
    public int getTotalSets() {
        return totalSets;
    }

    public void setTotalSets(int totalSets) {
        this.totalSets = totalSets;
    }

    public int getTryAssists() {
        return tryAssists;
    }

    public void setTryAssists(int tryAssists) {
        this.tryAssists = tryAssists;
    }

    public int getTryCauses() {
        return tryCauses;
    }

    public void setTryCauses(int tryCauses) {
        this.tryCauses = tryCauses;
    }

    public int getTryContributions() {
        return tryContributions;
    }

    public void setTryContributions(int tryContributions) {
        this.tryContributions = tryContributions;
    }

    public int getTryInvolvements() {
        return tryInvolvements;
    }

    public void setTryInvolvements(int tryInvolvements) {
        this.tryInvolvements = tryInvolvements;
    }

    public int getTwentyMetreRestarts() {
        return twentyMetreRestarts;
    }

    public void setTwentyMetreRestarts(int twentyMetreRestarts) {
        this.twentyMetreRestarts = twentyMetreRestarts;
    }

    /**
     * Last of the int getters over boxed NRL fields. Like the others, it throws
     * NullPointerException when weightedKicks is null.
     */
    public int getWeightedKicks() {
        return weightedKicks;
    }

    public void setWeightedKicks(int weightedKicks) {
        this.weightedKicks = weightedKicks;
    }

    /**
     * Second getter for past_five, alongside getPastFive. Both return the same reference.
     */
    public String getPast_five() {
        return past_five;
    }

    /**
     * Second setter for past_five. Writing here changes what getPastFive returns, and the reverse
     * also holds.
     */
    public void setPast_five(String past_five) {
        this.past_five = past_five;
    }

    /**
     * Second getter for last_5_results, alongside getLast5Results. Both return the same reference.
     */
    public String getLast_5_results() {
        return last_5_results;
    }

    /**
     * Second setter for last_5_results. Writing here is seen by getLast5Results, and the reverse
     * also holds.
     */
    public void setLast_5_results(String last_5_results) {
        this.last_5_results = last_5_results;
    }

    /**
     * Returns Integer rather than int, so a missing behinds value comes back as null without
     * throwing. Callers unboxing the result take on that null check themselves.
     */
    public Integer getBehinds() {
        return behinds;
    }

    public void setBehinds(Integer behinds) {
        this.behinds = behinds;
    }

    public Integer getClearances() {
        return clearances;
    }

    public void setClearances(Integer clearances) {
        this.clearances = clearances;
    }

    public Integer getDisposals() {
        return disposals;
    }

    public void setDisposals(Integer disposals) {
        this.disposals = disposals;
    }

    public Integer getDisposalsEffective() {
        return disposalsEffective;
    }

    public void setDisposalsEffective(Integer disposalsEffective) {
        this.disposalsEffective = disposalsEffective;
    }

    /**
     * Returns the primitive float, so the result is 0.0 when the key was missing. It never returns
     * null.
     */
    public float getDisposalsEffectivePercentage() {
        return disposalsEffectivePercentage;
    }

    public void setDisposalsEffectivePercentage(float disposalsEffectivePercentage) {
        this.disposalsEffectivePercentage = disposalsEffectivePercentage;
    }

    public Integer getGoals() {
        return goals;
    }

    public void setGoals(Integer goals) {
        this.goals = goals;
    }

    public Integer getHandballs() {
        return handballs;
    }

    public void setHandballs(Integer handballs) {
        this.handballs = handballs;
    }

    public Integer getHitouts() {
        return hitouts;
    }

    public void setHitouts(Integer hitouts) {
        this.hitouts = hitouts;
    }

    public Integer getMarks() {
        return marks;
    }

    public void setMarks(Integer marks) {
        this.marks = marks;
    }

    /**
     * Returns the overs text as stored, or null if the JSON did not include it.
     */
    public String getOvers() {
        return overs;
    }

    public void setOvers(String overs) {
        this.overs = overs;
    }

    public Integer getRebound50() {
        return rebound50;
    }

    public void setRebound50(Integer rebound50) {
        this.rebound50 = rebound50;
    }

    public Integer getRushBehind() {
        return rushBehind;
    }

    public void setRushBehind(Integer rushBehind) {
        this.rushBehind = rushBehind;
    }

    /**
     * Returns superBehind as text, with no conversion to a number.
     */
    public String getSuperBehind() {
        return superBehind;
    }

    public void setSuperBehind(String superBehind) {
        this.superBehind = superBehind;
    }

    /**
     * Returns the boxed value as is, so null means frees_against was absent or was cleared through
     * the setter.
     */
    public Integer getFreesAgainst() {
        return freesAgainst;
    }

    @SuppressWarnings("unused")
    public void setFreesAgainst(Integer freesAgainst) {
        this.freesAgainst = freesAgainst;
    }

    public Integer getFreesFor() {
        return freesFor;
    }

    @SuppressWarnings("unused")
    public void setFreesFor(Integer freesFor) {
        this.freesFor = freesFor;
    }

    public Integer getGoalAssists() {
        return goalAssists;
    }

    @SuppressWarnings("unused")
    public void setGoalAssists(Integer goalAssists) {
        this.goalAssists = goalAssists;
    }

    public Integer getHitoutsToAdvantage() {
        return hitoutsToAdvantage;
    }

    @SuppressWarnings("unused")
    public void setHitoutsToAdvantage(Integer hitoutsToAdvantage) {
        this.hitoutsToAdvantage = hitoutsToAdvantage;
    }

    public Integer getInsideFifty() {
        return insideFifty;
    }

    @SuppressWarnings("unused")
    public void setInsideFifty(Integer insideFifty) {
        this.insideFifty = insideFifty;
    }

    public Integer getKickErrors() {
        return kickErrors;
    }

    @SuppressWarnings("unused")
    public void setKickErrors(Integer kickErrors) {
        this.kickErrors = kickErrors;
    }

    /*---------AFL - Kick Stats-----------*/
    public Integer getBackwardKicks() {
        return backwardKicks;
    }

    @SuppressWarnings("unused")
    public void setBackwardKicks(Integer backwardKicks) {
        this.backwardKicks = backwardKicks;
    }

    /**
     * Returns effectiveKicks boxed. It is not checked against kicks or ineffectiveKicks.
     */
    public Integer getEffectiveKicks() {
        return effectiveKicks;
    }

    @SuppressWarnings("unused")
    public void setEffectiveKicks(Integer effectiveKicks) {
        this.effectiveKicks = effectiveKicks;
    }

    public Integer getIneffectiveKicks() {
        return ineffectiveKicks;
    }

    @SuppressWarnings("unused")
    public void setIneffectiveKicks(Integer ineffectiveKicks) {
        this.ineffectiveKicks = ineffectiveKicks;
    }

    /*-------------AFL - Marks--------------*/
    public Integer getContestedMarks() {
        // Returns contestedMarks boxed. It is independent of the marks field in the earlier block,
        // which comes from its own key.
        return contestedMarks;
    }

    @SuppressWarnings("unused")
    public void setContestedMarks(Integer contestedMarks) {
        this.contestedMarks = contestedMarks;
    }

    public Integer getInsideFiftyMarks() {
        return insideFiftyMarks;
    }

    @SuppressWarnings("unused")
    public void setInsideFiftyMarks(Integer insideFiftyMarks) {
        this.insideFiftyMarks = insideFiftyMarks;
    }

    public Integer getUncontestedMarks() {
        return uncontestedMarks;
    }

    @SuppressWarnings("unused")
    public void setUncontestedMarks(Integer uncontestedMarks) {
        this.uncontestedMarks = uncontestedMarks;
    }

    /*------------AFL - Other Stats---------------*/
    public Integer getFiftyMetrePenalties() {
        // Returns fiftyMetrePenalties boxed, with null when fifty_metre_penalties was absent.
        return fiftyMetrePenalties;
    }

    @SuppressWarnings("unused")
    public void setFiftyMetrePenalties(Integer fiftyMetrePenalties) {
        this.fiftyMetrePenalties = fiftyMetrePenalties;
    }

    /**
     * Returns contestedPossessions boxed. It is filled only from contested_possessions.
     */
    public Integer getContestedPossessions() {
        return contestedPossessions;
    }

    @SuppressWarnings("unused")
    public void setContestedPossessions(Integer contestedPossessions) {
        this.contestedPossessions = contestedPossessions;
    }

    public Integer getUncontestedPossessions() {
        return uncontestedPossessions;
    }

    @SuppressWarnings("unused")
    public void setUncontestedPossessions(Integer uncontestedPossessions) {
        this.uncontestedPossessions = uncontestedPossessions;
    }

    /**
     * Returns scoreInvolvements boxed, with no unboxing, so it never throws.
     */
    public Integer getScoreInvolvements() {
        return scoreInvolvements;
    }

    @SuppressWarnings("unused")
    public void setScoreInvolvements(Integer scoreInvolvements) {
        this.scoreInvolvements = scoreInvolvements;
    }

    /**
     * Returns superGoals as text, exactly as stored.
     */
    public String getSuperGoals() {
        return superGoals;
    }

    @SuppressWarnings("unused")
    public void setSuperGoals(String superGoals) {
        this.superGoals = superGoals;
    }

    /* Boxed overloads of the primitive setters above */
    public void setErrors(Integer errors) {
        this.errors = errors;
    }

    public void setInCompleteSets(Integer inCompleteSets) {
        this.inCompleteSets = inCompleteSets;
    }

    /**
     * Lets kicks be cleared to null. After that, getKicks throws NullPointerException until a
     * non-null value is stored.
     */
    public void setKicks(Integer kicks) {
        this.kicks = kicks;
    }

    public void setPenaltiesAwarded(Integer penaltiesAwarded) {
        this.penaltiesAwarded = penaltiesAwarded;
    }

    /**
     * Storing null here is allowed. Afterwards getPoints, which returns int, throws
     * NullPointerException until one of the points setters stores a number.
     */
    public void setPoints(Integer points) {
        this.points = points;
    }

    public void setRuns(Integer runs) {
        this.runs = runs;
    }

    public void setTackledOpp20(Integer tackledOpp20) {
        this.tackledOpp20 = tackledOpp20;
    }

    public void setTackles(Integer tackles) {
        this.tackles = tackles;
    }

    public void setTries(Integer tries) {
        this.tries = tries;
    }

    /**
     * From here on, the boxed overloads cover the NRL fields that also have int setters. Passing a
     * plain int still picks the int version, while an Integer variable or null picks this one.
     */
    public void setAttackingKicks(Integer attackingKicks) {
        this.attackingKicks = attackingKicks;
    }

    public void setCompleteSets(Integer completeSets) {
        this.completeSets = completeSets;
    }

    public void setDropOuts(Integer dropOuts) {
        this.dropOuts = dropOuts;
    }

    public void setDummyHalfRuns(Integer dummyHalfRuns) {
        this.dummyHalfRuns = dummyHalfRuns;
    }

    public void setEffectiveOffloads(Integer effectiveOffloads) {
        this.effectiveOffloads = effectiveOffloads;
    }

    public void setFieldGoalAttempts(Integer fieldGoalAttempts) {
        this.fieldGoalAttempts = fieldGoalAttempts;
    }

    public void setFieldGoalMisses(Integer fieldGoalMisses) {
        this.fieldGoalMisses = fieldGoalMisses;
    }

    public void setFieldGoals(Integer fieldGoals) {
        this.fieldGoals = fieldGoals;
    }

    public void setForcedDropOuts(Integer forcedDropOuts) {
        this.forcedDropOuts = forcedDropOuts;
    }

    public void setGeneralPlayPass(Integer generalPlayPass) {
        this.generalPlayPass = generalPlayPass;
    }

    public void setInGoalEscapes(Integer inGoalEscapes) {
        this.inGoalEscapes = inGoalEscapes;
    }

    public void setInterchangesOff(Integer interchangesOff) {
        this.interchangesOff = interchangesOff;
    }

    public void setInterchangesOn(Integer interchangesOn) {
        this.interchangesOn = interchangesOn;
    }

    public void setKickMetres(Integer kickMetres) {
        this.kickMetres = kickMetres;
    }

    public void setKicks4020(Integer kicks4020) {
        this.kicks4020 = kicks4020;
    }

    public void setKicksDead(Integer kicksDead) {
        this.kicksDead = kicksDead;
    }

    public void setLastTouchTryAssists(Integer lastTouchTryAssists) {
        this.lastTouchTryAssists = lastTouchTryAssists;
    }

    public void setLineBreakAssists(Integer lineBreakAssists) {
        this.lineBreakAssists = lineBreakAssists;
    }

    public void setLineBreakCauses(Integer lineBreakCauses) {
        this.lineBreakCauses = lineBreakCauses;
    }

    public void setLineBreaks(Integer lineBreaks) {
        this.lineBreaks = lineBreaks;
    }

    public void setLineEngagements(Integer lineEngagements) {
        this.lineEngagements = lineEngagements;
    }

    public void setLongKicks(Integer longKicks) {
        this.longKicks = longKicks;
    }

    public void setMissedTackles(Integer missedTackles) {
        this.missedTackles = missedTackles;
    }

    public void setOffLoads(Integer offLoads) {
        this.offLoads = offLoads;
    }

    public void setOnePassRuns(Integer onePassRuns) {
        this.onePassRuns = onePassRuns;
    }

    public void setPenaltiesConceded(Integer penaltiesConceded) {
        this.penaltiesConceded = penaltiesConceded;
    }

    public void setPlayTheBalls(Integer playTheBalls) {
        this.playTheBalls = playTheBalls;
    }

    public void setPossessionLast10(Integer possessionLast10) {
        this.possessionLast10 = possessionLast10;
    }

    /**
     * Accepts null or any Integer. No range check keeps possessionPercentage between 0 and 100, so
     * 150 is stored as given.
     */
    public void setPossessionPercentage(Integer possessionPercentage) {
        this.possessionPercentage = possessionPercentage;
    }

    public void setRunMetres(Integer runMetres) {
        this.runMetres = runMetres;
    }

    public void setRuns7lessMeters(Integer runs7lessMeters) {
        this.runs7lessMeters = runs7lessMeters;
    }

    public void setRuns8plusMeters(Integer runs8plusMeters) {
        this.runs8plusMeters = runs8plusMeters;
    }

    public void setSendOffs(Integer sendOffs) {
        this.sendOffs = sendOffs;
    }

    public void setSinBins(Integer sinBins) {
        this.sinBins = sinBins;
    }

    public void setTackleBusts(Integer tackleBusts) {
        this.tackleBusts = tackleBusts;
    }

    /**
     * Passing null here makes getTackleOppHalf throw on its next call, because that getter unboxes
     * to int.
     */
    public void setTackleOppHalf(Integer tackleOppHalf) {
        this.tackleOppHalf = tackleOppHalf;
    }

    public void setTacklesOneOnOne(Integer tacklesOneOnOne) {
        this.tacklesOneOnOne = tacklesOneOnOne;
    }

    public void setTotalSets(Integer totalSets) {
        this.totalSets = totalSets;
    }

    public void setTryAssists(Integer tryAssists) {
        this.tryAssists = tryAssists;
    }

    public void setTryCauses(Integer tryCauses) {
        this.tryCauses = tryCauses;
    }

    public void setTryContributions(Integer tryContributions) {
        this.tryContributions = tryContributions;
    }

    public void setTryInvolvements(Integer tryInvolvements) {
        this.tryInvolvements = tryInvolvements;
    }

    public void setTwentyMetreRestarts(Integer twentyMetreRestarts) {
        this.twentyMetreRestarts = twentyMetreRestarts;
    }

    /**
     * Last boxed overload. Like the rest, it stores the reference unchanged, so a null argument
     * becomes null in weightedKicks and getWeightedKicks then throws.
     */
    public void setWeightedKicks(Integer weightedKicks) {
        this.weightedKicks = weightedKicks;
    }


}
