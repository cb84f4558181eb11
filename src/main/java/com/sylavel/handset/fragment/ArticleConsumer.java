package com.sylavel.handset.fragment;

import com.sylavel.api.article.model.Fixture;

/**
 * One-argument callback that casts its input to a Fixture and forwards it as a scorecard click.
 */
final class ArticleConsumer implements com.annimon.stream.function.Consumer {
    private final SectionFeedFragment owner;


    private ArticleConsumer(SectionFeedFragment owner) {
        this.owner = owner;
    }

    public static com.annimon.stream.function.Consumer create(SectionFeedFragment owner) {
        return new ArticleConsumer(owner);
    }

    public void accept(Object data) {
        owner.onScorecardClick((Fixture) data);
    }
}
