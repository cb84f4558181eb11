/*
 * Forwards taps on a hero row's cover to that row's onCoverClick, which passes them into its
 * child-click handling; instances come only from create.
 */
package com.sylavel.api.article.component;

import android.view.View;

final class HeroClickListener implements View.OnClickListener {

    private final HeroTitleComponent hero;

    private HeroClickListener(HeroTitleComponent hero) {
        this.hero = hero;
    }

    public static View.OnClickListener create(HeroTitleComponent hero) {
        return new HeroClickListener(hero);
    }

    @Override
    public void onClick(View v) {
        hero.onCoverClick(v);
    }
}
