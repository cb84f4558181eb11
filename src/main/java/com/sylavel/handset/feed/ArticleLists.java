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

public class ArticleLists {

    /**
     * Loads user selected topics from the {@link Preferences} and orders the topics based on earlier user input
     *
     * @param context the context
     * @return ordered article list
     */
    public static List<NavItem> loadOrderedArticles(Context context) {
        // A null result means nothing has been selected yet, and null is returned unchanged; an
        // empty list still goes through the ordering.
        List<String> slugs = Preferences.getMyTopics(context);
        List<NavItem> articles = null;
        //if null means the user didn't select anything yet
        if (slugs != null) {
            articles = orderArticles(context, slugs);
        }
        return articles;
    }

    /**
     * Loads user selected topics from the {@link Preferences} and orders the topics based on earlier user input
     *
     * @param context the context
     * @return ordered article list, built from the additional sections if the user didn't select any
     */
    public static List<NavItem> loadOrderedArticlesOrEmpty(Context context) {
        List<String> slugs = Preferences.getMyTopics(context);
        return orderArticles(context, slugs);
    }

    public static List<NavItem> orderArticles(Context context, List<String> slugs) {
        AppConfig config = ServiceLocator.getInstance(context).get(AppConfig.class);
        if (config == null) {
            // A null result means the config is not loaded yet, which is different from an empty
            // selection.
            return null;
        } else {

            // With no stored selection, every additional section's slug counts as selected.
            if (slugs == null) {
                List<String> allSlugs = new ArrayList<>();
                Stream.of(config.getAdditionalSections()).forEach((NavItem g) -> addTitle(allSlugs, g));
                slugs = allSlugs;
            }

            List<NavItem> articles = filterArticles(config.getMynewsSections(), slugs);

            List<String> locked = Stream.of(config.getAdditionalSections())
                    .filter((NavItem g) -> isPinned(g))
                    .map((NavItem g) -> titleOf(g))
                    .collect(Collectors.toList());

            // The lambda needs an effectively final reference, and slugs may have been reassigned
            // above.
            List<String> finalSlugs = slugs;
            Collections.sort(articles, (g1, g2) -> compareByPinnedOrder(locked, finalSlugs, g1, g2));
            return articles;
        }
    }

    static boolean isPinned(NavItem n) {
        return n.locked;
    }

    static void addTitle(List<String> validSections, NavItem n) {
        validSections.add(n.slug);
    }

    private static String titleOf(NavItem n) {
        return n.slug;
    }

    /**
     * Pinned items always sort ahead of unpinned ones; two pinned items keep their order in the
     * additional sections, and the rest keep their order in the slug list.
     */
    static int compareByPinnedOrder(List<String> locked, List<String> slugs, NavItem g1, NavItem g2) {
        return (g1.locked && g2.locked)
                ? locked.indexOf(g1.slug) - locked.indexOf(g2.slug)
                : (g1.locked)
                ? -1
                : (g2.locked)
                ? 1 : slugs.indexOf(g1.slug) - slugs.indexOf(g2.slug);
    }

    /**
     * Walks the section tree, keeping pinned items and leaves whose slug is in the list, flattened
     * into one list. Pinned slugs are removed from the list as it goes, so the caller's list is
     * changed.
     */
    private static List<NavItem> filterArticles(List<NavItem> articles, List<String> book) {
        List<NavItem> selected = new ArrayList<>();

        if (articles != null && book != null) {

            for (NavItem article : articles) {

                if (article.locked) {
                    selected.add(article);
                    // A pinned item with children is added itself and then its matching children
                    // are added as well.
                    book.remove((article).slug);
                }
                if (article.items != null) {

                    selected.addAll(filterArticles(article.items, book));

                } else if (book.contains((article).slug)) {
                    selected.add(article);
                }
            }
        }
        return selected;
    }

    public static List<NavItem> loadCachedArticles(Context context) {
        AppConfig config = ServiceLocator.getInstance(context).get(AppConfig.class);
        List<NavItem> articles;
        if (config == null) {
            articles = null;
        } else {
            Gson gson = new Gson();
            // Serialising to JSON and reading it back gives a deep copy, so removing pinned items
            // leaves the config's own lists untouched.
            Type listType = new TypeToken<ArrayList<NavItem>>() {
            }.getType();
            String sections = gson.toJson(config.getMynewsSections());
            articles = gson.fromJson(sections, listType);
            removePinned(articles);
        }
        return articles;
    }


    /**
     * Removes pinned leaves in place and recurses into groups, but a pinned group with children is
     * kept.
     */
    public static void removePinned(List<NavItem> list) {
        if (list != null) {
            for (int i = 0; i < list.size(); i++) {
                NavItem item = list.get((i));
                if (item.items != null) {
                    removePinned((item.items));
                } else if (item.locked) {
                    // Stepping back one index after the removal keeps the element that slid into
                    // this slot from being skipped.
                    list.remove(i);
                    i--;
                }
            }
        }
    }
}
