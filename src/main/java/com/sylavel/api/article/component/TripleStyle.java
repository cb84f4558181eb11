package com.sylavel.api.article.component;

import android.content.Context;
import android.graphics.drawable.Drawable;

/**
 * A TextStyle used as a holder for headline, kicker and extra parts, which are set after
 * construction and are null until then.
 */
public class TripleStyle extends TextStyle {

    private TextStyle headline;
    private TextStyle kicker;
    private TextStyle extra;

    public TripleStyle(Context context, int sizeOffset, String fontFamily, int textSize, int textColor, int backgroundColor,
                    Drawable startDrawable, Drawable endDrawable) {
        // The outer style values go to TextStyle. The three parts are separate objects set
        // afterwards.
        super(context, sizeOffset, fontFamily, textSize, textColor, backgroundColor, startDrawable, endDrawable);
    }

    /**
     * Null until setHeadline is called.
     */
    public TextStyle getHeadline() {
        return headline;
    }

    /**
     * HeroComponentGroup passes its own headline object here, so both refer to the same part.
     */
    public void setHeadline(TextStyle headline) {
        // The reference is stored as given, so later changes to that TextStyle show through here.
        this.headline = headline;
    }

    /**
     * Null until setKicker is called.
     */
    public TextStyle getKicker() {
        return kicker;
    }

    public void setKicker(TextStyle kicker) {
        this.kicker = kicker;
    }

    /**
     * Null until setExtra is called.
     */
    public TextStyle getExtra() {
        return extra;
    }

    public void setExtra(TextStyle extra) {
        this.extra = extra;
    }
}
