/*
 * Kotlin Function1 adapter that routes a String error to MainActivity.onComicsError and returns
 * its result.
 */
package com.sylavel.handset;


import kotlin.jvm.functions.Function1;

final class MainActivityComicsErrorFunction implements Function1 {
    private final MainActivity activity;

    private MainActivityComicsErrorFunction(MainActivity activity) {
        this.activity = activity;
    }

    public static Function1 create(MainActivity activity) {
        return new MainActivityComicsErrorFunction(activity);
    }

    @Override
    public Object invoke(Object s) {
        // Raw Function1 is untyped, so a non-String argument fails here with ClassCastException.
        return activity.onComicsError((String) s);
    }
}
