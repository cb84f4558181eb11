/*
 * Builds the user's topic list from the configuration's Mynews section tree and the topic slugs
 * saved in Preferences. orderTopics flattens the tree through filterTopics, keeping locked topics
 * and the leaves whose slug was selected. It then sorts locked topics first, in the order of the
 * locked additional sections, and the rest in the order of the saved slugs. Without a
 * configuration the loaders return null; loadCachedTopics instead returns a copy of the whole tree
 * with its locked leaves removed.
 */
package com.sylavel.handset.feed;

import android.content.Context;

import com.annimon.stream.Collectors;
import com.annimon.stream.Stream;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.sylavel.api.config.ServiceLocator;
import com.sylavel.handset.config.AppConfig;
import com.sylavel.handset.config.NavItem;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class TopicLists {

    /**
     * Loads user selected topics from the {@link Preferences} and orders the topics based on earlier user input
     *
     * @param context the context
     * @return ordered topic list
     */
    public static List<NavItem> loadOrderedTopics(Context context) {
        List<String> slugs = Preferences.getMyTopics(context);
        List<NavItem> topics = null;
        //if null means the user didn't select anything yet
        if (slugs != null) {
            topics = orderTopics(context, slugs);
        }
        return topics;
    }

    /**
     * Loads user selected topics from the {@link Preferences} and orders the topics based on earlier user input
     *
     * @param context the context
     * @return ordered topic list, built from the additional sections if the user didn't select any
     */
    public static List<NavItem> loadOrderedTopicsOrEmpty(Context context) {
        List<String> slugs = Preferences.getMyTopics(context);
        // A null slug list is passed through, so orderTopics falls back to the slugs of all
        // additional sections.
        return orderTopics(context, slugs);
    }

    public static List<NavItem> orderTopics(Context context, List<String> slugs) {
        AppConfig config = ServiceLocator.getInstance(context).get(AppConfig.class);
        if (config == null) {
            return null;
        } else {

            if (slugs == null) {
                List<String> allSlugs = new ArrayList<>();
                Stream.of(config.getAdditionalSections()).forEach((NavItem g) -> addSlug(allSlugs, g));
                slugs = allSlugs;
            }

            // filterTopics removes locked slugs from the list it receives, so slugs loses those
            // entries here.
            List<NavItem> topics = filterTopics(config.getMynewsSections(), slugs);

            List<String> locked = Stream.of(config.getAdditionalSections())
                    .filter((NavItem g) -> isPinned(g))
                    .map((NavItem g) -> slugOf(g))
                    .collect(Collectors.toList());

            // A separate local is needed because slugs is reassigned above, and a lambda can
            // capture only effectively final variables.
            List<String> finalSlugs = slugs;
            // Collections.sort is stable, so topics of equal rank keep the order filterTopics
            // produced.
            Collections.sort(topics, (g1, g2) -> compareByPinnedOrder(locked, finalSlugs, g1, g2));
            return topics;
        }
    }

    static boolean isPinned(NavItem n) {
        return n.locked;
    }

    static void addSlug(List<String> validSections, NavItem n) {
        validSections.add(n.slug);
    }

    private static String slugOf(NavItem n) {
        return n.slug;
    }

    /**
     * If both topics are locked, they are ordered by position in locked; if only one is locked, it
     * goes first; otherwise they are ordered by position in slugs. Example: locked [news, sport]
     * gives 0 - 1 = -1, so news sorts before sport. A slug missing from its list has index -1 and
     * sorts ahead of the listed ones.
     */
    static int compareByPinnedOrder(List<String> locked, List<String> slugs, NavItem g1, NavItem g2) {
        return (g1.locked && g2.locked)
                ? locked.indexOf(g1.slug) - locked.indexOf(g2.slug)
                : (g1.locked)
                ? -1
                : (g2.locked)
                ? 1 : slugs.indexOf(g1.slug) - slugs.indexOf(g2.slug);
    }

    private static List<NavItem> filterTopics(List<NavItem> topics, List<String> slugs) {
        List<NavItem> selected = new ArrayList<>();

        if (topics != null && slugs != null) {

            for (NavItem topic : topics) {

                if (topic.locked) {
                    selected.add(topic);
                    // Locked topics are always kept. Removing the slug stops a locked leaf from
                    // being added again below, and also stops later topics with the same slug from
                    // matching.
                    slugs.remove(topic.slug);
                }
                // A group contributes its matching descendants, and not itself unless it is
                // locked, so the result is a flat list.
                if (topic.items != null) {

                    selected.addAll(filterTopics(topic.items, slugs));

                } else if (slugs.contains(topic.slug)) {
                    selected.add(topic);
                }
            }
        }
        return selected;
    }

    public static List<NavItem> loadCachedTopics(Context context) {
        AppConfig config = ServiceLocator.getInstance(context).get(AppConfig.class);
        List<NavItem> topics;
        if (config == null) {
            topics = null;
        } else {
            Gson gson = new Gson();
            // The Gson round trip builds new NavItem objects, so removing entries below leaves the
            // configuration's own lists untouched.
            Type listType = new TypeToken<ArrayList<NavItem>>() {
            }.getType();
            String sections = gson.toJson(config.getMynewsSections());
            topics = gson.fromJson(sections, listType);
            removePinned(topics);
        }
        return topics;
    }


    public static void removePinned(List<NavItem> list) {
        if (list != null) {
            for (int i = 0; i < list.size(); i++) {
                NavItem item = list.get(i);
                // Groups are recursed into and kept even when locked; only locked leaves are
                // removed.
                if (item.items != null) {
                    removePinned(item.items);
                } else if (item.locked) {
                    list.remove(i);
                    // Stepping back revisits the index the next item shifted into. For example,
                    // removing a locked first item of [A, B] leaves B at index 0, which i--
                    // followed by i++ then checks.
                    i--;
                }
            }
        }
    }
}
