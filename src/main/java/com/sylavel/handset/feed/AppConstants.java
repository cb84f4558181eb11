package com.sylavel.handset.feed;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Constants which are used to determine api and preferences
 *
 */
public class AppConstants {

    /**
     * The version code for the backing API
     */
    public static String apiVersion = "1.0";

    /**
     * Top level topic names: breaking_news, sport, entertainment, business and lifestyle
     */
    public static List<String> topicNames = new ArrayList<>(Arrays.asList("breaking_news", "sport", "entertainment", "business","lifestyle"));

    /**
     * Entries of the settings screen; the order of the constants sets their ordinal values.
     */
    public static enum SettingsItem {
        ABOUT, NOTIFICATION, TERMS, PRIVACY, FAQ, CAPI, FONT_SIZE
    }


    /**
     * Display names and page URLs of the games; the sudoku page uses plain http while the
     * crossword pages use https.
     */
    public static String sudokuName = "Sudoku";
    public static String quickCrosswordName = "Quick Crossword";
    public static String crypticCrosswordName = "Cryptic Crossword";
    public static String sudokuUrl = "http://games.example/sudoku.html";
    public static String nationalCrosswordUrl = "https://games.example/crosswords/national.html";
    public static String crypticCrosswordUrl = "https://games.example/crosswords/cryptic.html";
}
