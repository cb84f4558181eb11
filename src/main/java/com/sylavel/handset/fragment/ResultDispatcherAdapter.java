package com.sylavel.handset.fragment;

import com.sylavel.handset.feed.SportsRoundCache;

/**
 * Adapts a SportsRoundCache to the one-argument callback type; the argument passed to a must
 * itself be a com.annimon.stream.function.Consumer.
 */
final class ResultDispatcherAdapter implements com.annimon.stream.function.Consumer {
    private final SportsRoundCache dispatcher;


    private ResultDispatcherAdapter(SportsRoundCache dispatcher) {
        this.dispatcher = dispatcher;
    }

    public static com.annimon.stream.function.Consumer create(SportsRoundCache dispatcher) {
        return new ResultDispatcherAdapter(dispatcher);
    }

    public void accept(Object data) {
        dispatcher.load((com.annimon.stream.function.Consumer) data);
    }
}
