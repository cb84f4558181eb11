/*
 * Holds the app configuration, which Gson fills from the bundled asset through load; its fields
 * take their values from the JSON keys of the same names. Getters return the lists as parsed, so a
 * key missing from the JSON gives null. The find methods search a list and its nested items depth
 * first by slug; getWidgetItems gives an empty list instead of null.
 */
package com.sylavel.handset.config;

import android.content.Context;

import com.google.gson.Gson;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * The app configuration: sections, My News topics, feed widgets, ad settings and links. It ships as the asset
 * config/app_config.json.
 */
public class AppConfig {

    public static final String ASSET = "config/app_config.json";

    /**
     * Filled by Gson from the matching JSON object; the defaults are false and null when keys are
     * absent.
     */
    public static class AdConfig {
        public boolean enabled;
        public String adUnitId;
    }

    private List<NavItem> sections;
    private List<NavItem> bottomNavItems;
    private List<NavItem> mynewsSections;
    private List<NavItem> additionalSections;
    private List<NavItem> watchSections;
    private Map<String, List<WidgetItem>> widgets;
    private AdConfig secondaryAdConfig;
    private boolean featureEnabled;
    private String subscribeUrl;
    private String faqUrl;

    public static AppConfig load(Context context) throws IOException {
        // The reader is closed by try-with-resources even when parsing throws; the asset is read
        // as UTF-8.
        try (Reader reader = new InputStreamReader(context.getAssets().open(ASSET), "UTF-8")) {
            return new Gson().fromJson(reader, AppConfig.class);
        }
    }

    public List<NavItem> getSections() {
        return sections;
    }

    public List<NavItem> getBottomNavItems() {
        return bottomNavItems;
    }

    public List<NavItem> getMynewsSections() {
        return mynewsSections;
    }

    public List<NavItem> getAdditionalSections() {
        return additionalSections;
    }

    public AdConfig getSecondaryAdConfig() {
        return secondaryAdConfig;
    }

    public boolean isFeatureEnabled() {
        return featureEnabled;
    }

    public String getSubscribeUrl() {
        return subscribeUrl;
    }

    public String getFaqUrl() {
        return faqUrl;
    }

    /**
     * Searches subsections too, so the result may be a child of a top-level section.
     */
    public NavItem findSection(String slug) {
        return find(sections, slug);
    }

    public NavItem findMynewsItem(String slug) {
        return find(mynewsSections, slug);
    }

    public NavItem findWatchItem(String slug) {
        return find(watchSections, slug);
    }

    /**
     * A missing widgets map or slug gives an empty list, never null.
     */
    public List<WidgetItem> getWidgetItems(String slug) {
        List<WidgetItem> items = widgets == null ? null : widgets.get(slug);
        return items == null ? Collections.<WidgetItem>emptyList() : items;
    }

    /** Depth first: a section, or one of its subsections, whose slug matches. */
    private static NavItem find(List<NavItem> items, String slug) {
        // A null list, as on an item without children, ends that branch.
        if (items == null || slug == null) {
            return null;
        }
        for (NavItem item : items) {
            // Each item is checked before its children, so the first match in config order wins.
            if (slug.equals(item.slug)) {
                return item;
            }
            NavItem found = find(item.items, slug);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
