package com.sylavel.handset.fragment;

import com.annimon.stream.function.Consumer;
import com.sylavel.handset.feed.SportsRoundCache;

/**
 * Adapts a SportsRoundCache to the one-argument callback type; the argument passed to accept must
 * itself be a Consumer.
 */
final class RoundCacheLoader implements Consumer {
    private final SportsRoundCache roundCache;


    private RoundCacheLoader(SportsRoundCache roundCache) {
        this.roundCache = roundCache;
    }

    public static Consumer create(SportsRoundCache roundCache) {
        return new RoundCacheLoader(roundCache);
    }

    /**
     * Null passes the cast and reaches load as null. Any non-Consumer argument throws
     * ClassCastException here.
     */
    public void accept(Object data) {
        roundCache.load((Consumer) data);
    }
}
