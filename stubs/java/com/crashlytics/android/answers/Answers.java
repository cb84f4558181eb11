package com.crashlytics.android.answers;

import android.util.Log;

/**
 * Stand-in for Fabric Answers (no registry serves it): custom events are written to the log instead of being
 * uploaded.
 */
public class Answers {

    private static final Answers INSTANCE = new Answers();

    public static Answers getInstance() {
        return INSTANCE;
    }

    public void logCustom(CustomEvent event) {
        Log.i("Answers", event.toString());
    }
}
