/*
 * Shared stateless Consumer that casts each accepted object to ComponentRow and calls its
 * onDetach; an object of any other type throws ClassCastException.
 */
package com.sylavel.handset.fragment;

import com.annimon.stream.function.Consumer;
import com.sylavel.api.article.component.ComponentRow;

final class ComponentStopAction implements Consumer {
    private static final Consumer INSTANCE = new ComponentStopAction();


    private ComponentStopAction() {
    }

    public static Consumer getInstance() {
        return INSTANCE;
    }

    public void accept(Object data) {
        ((ComponentRow) data).onDetach();
    }
}
