package com.sylavel.handset.fragment;

import com.sylavel.api.article.component.ComponentRow;

/**
 * Shared stateless action that calls onDetach on each ComponentRow it receives.
 */
final class ComponentStopAction implements com.a.a.a.c {
    private static final com.a.a.a.c INSTANCE = new ComponentStopAction();


    private ComponentStopAction() {
    }

    public static com.a.a.a.c getInstance() {
        return INSTANCE;
    }

    public void a(Object data) {
        ((ComponentRow) data).onDetach();
    }
}
