package com.sylavel.handset;

import java.lang.invoke.LambdaForm$Hidden;

import kotlin.jvm.functions.Function1;

/**
 * Kotlin Function1 bridge; the argument must be a String or the cast throws ClassCastException.
 */
final class MainActivityStringFunction implements Function1 {
    private final MainActivity activity;

    private MainActivityStringFunction(MainActivity activity) {
        this.activity = activity;
    }

    public static Function1 create(MainActivity activity) {
        return new MainActivityStringFunction(activity);
    }

    @Override
    @LambdaForm$Hidden
    public Object invoke(Object s) {
        return MainActivity.access$4900(activity, (String) s);
    }
}
