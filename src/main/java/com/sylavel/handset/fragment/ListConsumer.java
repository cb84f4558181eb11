package com.sylavel.handset.fragment;

import java.util.List;

/**
 * Casts the incoming data to a raw List and hands it to the owner as the scorecards.
 */
final class ListConsumer implements com.annimon.stream.function.Consumer {
    private final SectionFeedFragment owner;


    private ListConsumer(SectionFeedFragment owner) {
        this.owner = owner;
    }

    public static com.annimon.stream.function.Consumer create(SectionFeedFragment owner) {
        return new ListConsumer(owner);
    }

    public void accept(Object data) {
        owner.setScorecards((List) data);
    }
}
