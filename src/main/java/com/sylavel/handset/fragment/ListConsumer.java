package com.sylavel.handset.fragment;

import java.util.List;

/**
 * Casts the incoming data to a raw List and hands it to the owner as the scorecards.
 */
final class ListConsumer implements com.a.a.a.c {
    private final SectionFeedFragment owner;


    private ListConsumer(SectionFeedFragment owner) {
        this.owner = owner;
    }

    public static com.a.a.a.c create(SectionFeedFragment owner) {
        return new ListConsumer(owner);
    }

    public void a(Object data) {
        owner.setScorecards((List) data);
    }
}
