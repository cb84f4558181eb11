package com.sylavel.handset.fragment;

import com.sylavel.api.article.component.ComponentRow;

/**
 * Shared stateless action that calls onAttach on each ComponentRow it receives.
 */
final class ComponentRefreshAction implements com.annimon.stream.function.Consumer {
    private static final com.annimon.stream.function.Consumer INSTANCE = new ComponentRefreshAction();


    private ComponentRefreshAction() {
    }

    public static com.annimon.stream.function.Consumer getInstance() {
        return INSTANCE;
    }

    public void accept(Object row) {
        ((ComponentRow) row).onAttach();
    }
}
