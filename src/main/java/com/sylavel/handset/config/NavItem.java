package com.sylavel.handset.config;

import java.io.Serializable;
import java.util.List;

/**
 * One entry of the app configuration's navigation: a section with its slug and subsections, a title row or an
 * app link in the drawer, a bottom-bar tab or a My News topic.
 */
public class NavItem implements Serializable {

    /**
     * These are the values of "type" as written in the config JSON.
     */
    public static final String TYPE_SECTION = "section";
    public static final String TYPE_TITLE = "title";
    public static final String TYPE_APP = "app";
    public static final String TYPE_SPORTS = "sports";
    public static final String TYPE_VIDEO = "video";

    /** Name of an id resource of the app, for the drawer's and the bottom bar's selection. */
    public String id;
    public String type;
    public String title;
    public String slug;
    /** "drawable/name" of the item's icon. */
    public String icon;
    public String styleName;
    public String searchEndpoint;
    /** A sports results section's sport, as the sports data API names it. */
    public String endpoint;
    public boolean locked;
    /**
     * Subsections, walked recursively by AppConfig.find and TopicLists. Null means a leaf.
     */
    public List<NavItem> items;
    public List<NavItem> subtopics;

    /**
     * An entry with no "type" in the JSON counts as a section.
     */
    public boolean isSection() {
        return type == null || TYPE_SECTION.equals(type);
    }

    public boolean isTitle() {
        return TYPE_TITLE.equals(type);
    }

    public boolean isApp() {
        return TYPE_APP.equals(type);
    }
}
