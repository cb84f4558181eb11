/*
 * Consumer that casts each accepted object to Fixture and passes it to the owning
 * SectionFeedFragment's onScorecardClick; create makes a new instance bound to that owner.
 */
package com.sylavel.handset.fragment;

import com.annimon.stream.function.Consumer;
import com.sylavel.api.article.model.Fixture;

final class ScorecardClickConsumer implements Consumer {
    private final SectionFeedFragment owner;


    private ScorecardClickConsumer(SectionFeedFragment owner) {
        this.owner = owner;
    }

    public static Consumer create(SectionFeedFragment owner) {
        return new ScorecardClickConsumer(owner);
    }

    public void accept(Object data) {
        owner.onScorecardClick((Fixture) data);
    }
}
