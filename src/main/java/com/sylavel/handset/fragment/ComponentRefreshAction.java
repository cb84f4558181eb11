/*
 * Shared stateless Consumer that casts each accepted object to ComponentRow and calls its
 * onAttach; an object of any other type throws ClassCastException.
 */
package com.sylavel.handset.fragment;

import com.annimon.stream.function.Consumer;
import com.sylavel.api.article.component.ComponentRow;

final class ComponentRefreshAction implements Consumer {
    private static final Consumer INSTANCE = new ComponentRefreshAction();


    private ComponentRefreshAction() {
    }

    public static Consumer getInstance() {
        return INSTANCE;
    }

    public void accept(Object row) {
        ((ComponentRow) row).onAttach();
    }
}
