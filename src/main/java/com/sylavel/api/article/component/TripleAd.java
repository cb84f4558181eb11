package com.sylavel.api.article.component;

import android.content.Context;
import android.graphics.drawable.Drawable;

/**
 * A ComponentAd used as a holder for headline, kicker and extra parts, which are set after
 * construction and are null until then.
 */
public class TripleAd extends ComponentAd {

    private ComponentAd headline;
    private ComponentAd kicker;
    private ComponentAd extra;

    public TripleAd(Context context, int type, String text, int textSize, int maxLines, int deltaHeight,
                    Drawable compoundDrawable, Drawable imageDrawable) {
        super(context, type, text, textSize, maxLines, deltaHeight, compoundDrawable, imageDrawable);
    }

    public ComponentAd getHeadline() {
        return headline;
    }

    /**
     * HeroComponentGroup passes its own headline object here, so both refer to the same part.
     */
    public void setHeadline(ComponentAd headline) {
        this.headline = headline;
    }

    public ComponentAd getKicker() {
        return kicker;
    }

    public void setKicker(ComponentAd kicker) {
        this.kicker = kicker;
    }

    public ComponentAd getExtra() {
        return extra;
    }

    public void setExtra(ComponentAd extra) {
        this.extra = extra;
    }
}
