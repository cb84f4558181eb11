/*
 * Consumer that casts each accepted object to a raw List and hands it to the owning
 * SectionFeedFragment's setScorecards; any non-List throws ClassCastException.
 */
package com.sylavel.handset.fragment;

import com.annimon.stream.function.Consumer;

import java.util.List;

final class ScorecardsConsumer implements Consumer {
    private final SectionFeedFragment owner;


    private ScorecardsConsumer(SectionFeedFragment owner) {
        this.owner = owner;
    }

    public static Consumer create(SectionFeedFragment owner) {
        return new ScorecardsConsumer(owner);
    }

    public void accept(Object data) {
        owner.setScorecards((List) data);
    }
}
