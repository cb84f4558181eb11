/*
 * Forwards a click on one child card's view to the SectionContainer holding it, along with the
 * card this listener was created for, so the container can run that card's own handler and then
 * its item listener.
 */
package com.sylavel.api.article.component;

import android.view.View;

final class CardClickListener implements View.OnClickListener {

    private final SectionContainer container;
    private final ComponentRow card;

    private CardClickListener(SectionContainer container, ComponentRow card) {
        this.container = container;
        this.card = card;
    }

    public static View.OnClickListener create(SectionContainer container, ComponentRow card) {
        return new CardClickListener(container, card);
    }

    @SuppressWarnings("unused")
    @Override
    public void onClick(View view) {
        this.container.dispatchCardClick(card, view);
    }

}
