package com.sylavel.api.article.component;

import android.content.Context;
import android.graphics.drawable.Drawable;

/**
 * A ComponentAd used only as a holder for two item parts; its own text fields are filled with
 * zeros and null.
 */
public class BulletListAd extends ComponentAd {

    private ComponentAd firstItem;
    private ComponentAd secondItem;

    public BulletListAd(Context context, int type, String text, int textSize, int maxLines, int deltaHeight,
                        Drawable compoundDrawable, Drawable imageDrawable) {
        super(context, type, text, textSize, maxLines, deltaHeight, compoundDrawable, imageDrawable);
    }

    public ComponentAd getFirstItem() {
        return firstItem;
    }

    /**
     * In HeroComponentGroup this is given the byline object itself.
     */
    public void setFirstItem(ComponentAd firstItem) {
        this.firstItem = firstItem;
    }

    public ComponentAd getSecondItem() {
        return secondItem;
    }

    public void setSecondItem(ComponentAd secondItem) {
        this.secondItem = secondItem;
    }
}
