/*
 * Tests a comic against three fixed names; the chooser list and the pager both keep only comics
 * for which it returns true.
 */
package com.sylavel.module.comics.filter;

import com.sylavel.module.comics.model.Comics;

// Only these comic strips are supported for now.
public final class ComicsFilter {

    public static final ComicsFilter INSTANCE = new ComicsFilter();

    private ComicsFilter() {
    }

    public final boolean supported(Comics.Comic comic) {
        // A null comic or a comic without a name counts as unsupported.
        Comics.Name name = comic != null ? comic.getName() : null;
        if (name != null) {
            switch (name) {
                case CALVIN_AND_HOBBES:
                case DILBERT:
                case GARFIELD:
                    return true;
                default:
                    break;
            }
        }
        return false;
    }
}
