package com.sylavel.handset.fragment;

import com.sylavel.api.sports.flags.FlagLookup;

/**
 * Stateless two-argument function that maps two strings to a flag resource id; the single shared
 * instance is reused.
 */
final class SportsPairFunction implements com.annimon.stream.function.BiFunction {
    private static final SportsPairFunction INSTANCE = new SportsPairFunction();


    private SportsPairFunction() {
    }

    public static com.annimon.stream.function.BiFunction getInstance() {
        return INSTANCE;
    }

    public Object apply(Object first, Object second) {
        return FlagLookup.getFlagResId((String) first, (String) second);
    }
}
