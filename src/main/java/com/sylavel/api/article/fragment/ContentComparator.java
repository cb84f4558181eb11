/*
 * A single shared comparator that casts both arguments to Content and orders them with
 * FeaturedCommentsCallback.compareUpdatedAt; any argument that is not a Content throws
 * ClassCastException.
 */
package com.sylavel.api.article.fragment;

import com.sylavel.livefyre.comments.model.Content;

import java.util.Comparator;

final class ContentComparator implements Comparator {
    private static final ContentComparator INSTANCE = new ContentComparator();

    private ContentComparator() {
    }

    public static Comparator getInstance() {
        return INSTANCE;
    }

    @Override
    public int compare(Object o1, Object o2) {
        return FeaturedCommentsCallback.compareUpdatedAt((Content) o1, (Content) o2);
    }
}
