package com.android.internal.util;

/**
 * Stand-in for a hidden framework interface that Fresco 1.5.0 uses and that Android 15 (Robolectric's
 * android-all) no longer has.
 */
public interface Predicate<T> {
    boolean apply(T t);
}
