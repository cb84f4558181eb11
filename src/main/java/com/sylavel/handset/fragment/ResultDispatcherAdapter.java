package com.sylavel.handset.fragment;

import com.sylavel.handset.feed.SportsRoundCache;

/**
 * Adapts a SportsRoundCache to the one-argument callback type; the argument passed to a must
 * itself be a com.a.a.a.c.
 */
final class ResultDispatcherAdapter implements com.a.a.a.c {
    private final SportsRoundCache dispatcher;


    private ResultDispatcherAdapter(SportsRoundCache dispatcher) {
        this.dispatcher = dispatcher;
    }

    public static com.a.a.a.c create(SportsRoundCache dispatcher) {
        return new ResultDispatcherAdapter(dispatcher);
    }

    public void a(Object data) {
        dispatcher.load((com.a.a.a.c) data);
    }
}
