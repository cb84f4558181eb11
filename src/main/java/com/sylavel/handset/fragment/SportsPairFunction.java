package com.sylavel.handset.fragment;

import com.sylavel.api.sports.flags.FlagLookup;

/**
 * Stateless two-argument function that maps two strings to a flag resource id; the single shared
 * instance is reused.
 */
final class SportsPairFunction implements com.a.a.a.b {
    private static final SportsPairFunction INSTANCE = new SportsPairFunction();


    private SportsPairFunction() {
    }

    public static com.a.a.a.b getInstance() {
        return INSTANCE;
    }

    public Object a(Object first, Object second) {
        return FlagLookup.getFlagResId((String) first, (String) second);
    }
}
