/*
 * Shared stateless BiFunction that casts both arguments to String and returns
 * FlagLookup.getFlagResId for them, in the same order; a non-String argument throws
 * ClassCastException.
 */
package com.sylavel.handset.fragment;

import com.annimon.stream.function.BiFunction;
import com.sylavel.api.sports.flags.FlagLookup;

final class FlagLookupFunction implements BiFunction {
    private static final FlagLookupFunction INSTANCE = new FlagLookupFunction();


    private FlagLookupFunction() {
    }

    public static BiFunction getInstance() {
        return INSTANCE;
    }

    public Object apply(Object first, Object second) {
        return FlagLookup.getFlagResId((String) first, (String) second);
    }
}
