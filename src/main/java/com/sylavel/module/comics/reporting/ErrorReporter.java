/*
 * Holds one process-wide listener in a static field and passes each report to it, turning a null
 * message into an empty string. When no listener is set, reports are dropped.
 */
package com.sylavel.module.comics.reporting;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

// Acts as a bridge to report any issue back to the caller
public final class ErrorReporter {

    public static final ErrorReporter INSTANCE = new ErrorReporter();

    private static Function1<? super String, Unit> listener;

    private ErrorReporter() {
    }

    public static final void clearListener() {
        listener = null;
    }

    public static final void setListener(Function1<? super String, Unit> newListener) {
        listener = newListener;
    }

    public final void report(String message) {
        Function1<? super String, Unit> current = listener;
        if (current != null) {
            current.invoke(message == null ? "" : message);
        }
    }
}
