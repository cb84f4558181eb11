package com.sylavel.handset.config;

/**
 * A widget that the configuration places in a section's feed (weather, puzzles, My News, digital edition,
 * scorecards), at one row on phones and another on tablets.
 */
public class WidgetItem {

    private String type;
    private String title;
    private String endpoint;
    private String path;
    private int position;
    /**
     * -1 means unset. getPosition then falls back to the phone position.
     */
    private int tabletPosition = -1;
    private int tabletRowPosition = -1;

    public String getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }

    public String getEndpoint() {
        return endpoint;
    }

    public String getPath() {
        return path;
    }

    /**
     * For example, position 3 with tabletPosition -1 gives 3 everywhere. With tabletPosition 5,
     * tablets get 5.
     */
    public int getPosition(boolean isTablet) {
        return isTablet && tabletPosition >= 0 ? tabletPosition : position;
    }

    public int getTabletRowPosition() {
        return tabletRowPosition;
    }
}
