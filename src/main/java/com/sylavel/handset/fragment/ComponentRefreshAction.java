package com.sylavel.handset.fragment;

import com.sylavel.api.article.component.ComponentRow;

/**
 * Shared stateless action that calls onAttach on each ComponentRow it receives.
 */
final class ComponentRefreshAction implements com.a.a.a.c {
    private static final com.a.a.a.c INSTANCE = new ComponentRefreshAction();


    private ComponentRefreshAction() {
    }

    public static com.a.a.a.c getInstance() {
        return INSTANCE;
    }

    public void a(Object row) {
        ((ComponentRow) row).onAttach();
    }
}
