package com.sylavel.handset.fragment;

import com.sylavel.api.article.component.ComponentRow;

/**
 * Shared stateless action that calls onDetach on each ComponentRow it receives.
 */
final class ComponentStopAction implements com.annimon.stream.function.Consumer {
    private static final com.annimon.stream.function.Consumer INSTANCE = new ComponentStopAction();


    private ComponentStopAction() {
    }

    public static com.annimon.stream.function.Consumer getInstance() {
        return INSTANCE;
    }

    public void accept(Object data) {
        ((ComponentRow) data).onDetach();
    }
}
