package com.sylavel.api.article.component;

import android.content.Context;
import android.graphics.drawable.Drawable;

/**
 * A TextStyle used only as a holder for two item parts; its own text fields are filled with
 * zeros and null.
 */
public class BulletListStyle extends TextStyle {

    private TextStyle firstItem;
    private TextStyle secondItem;

    public BulletListStyle(Context context, int type, String text, int textSize, int maxLines, int deltaHeight,
                        Drawable compoundDrawable, Drawable imageDrawable) {
        super(context, type, text, textSize, maxLines, deltaHeight, compoundDrawable, imageDrawable);
    }

    public TextStyle getFirstItem() {
        return firstItem;
    }

    /**
     * In HeroComponentGroup this is given the byline object itself.
     */
    public void setFirstItem(TextStyle firstItem) {
        this.firstItem = firstItem;
    }

    public TextStyle getSecondItem() {
        return secondItem;
    }

    public void setSecondItem(TextStyle secondItem) {
        this.secondItem = secondItem;
    }
}
