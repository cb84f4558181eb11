package com.sylavel.api.article.component;

import android.content.Context;
import android.graphics.drawable.Drawable;

/**
 * A TextStyle used only as a holder for a video row's caption and duration parts; its own fields
 * are filled with zeros and null.
 */
public class VideoStyle extends TextStyle {

    private TextStyle caption;
    private TextStyle duration;

    public VideoStyle(Context context, int sizeOffset, String fontFamily, int textSize, int textColor, int backgroundColor,
                      Drawable startDrawable, Drawable endDrawable) {
        // The caption and duration parts are separate objects, set after construction.
        super(context, sizeOffset, fontFamily, textSize, textColor, backgroundColor, startDrawable, endDrawable);
    }

    /**
     * Null until setCaption is called.
     */
    public TextStyle getCaption() {
        return caption;
    }

    /**
     * In HeroComponentGroup this is given the caption style object itself.
     */
    public void setCaption(TextStyle caption) {
        this.caption = caption;
    }

    /**
     * Null until setDuration is called.
     */
    public TextStyle getDuration() {
        return duration;
    }

    /**
     * The reference is stored as given, so later changes to that TextStyle show through here.
     */
    public void setDuration(TextStyle duration) {
        this.duration = duration;
    }
}
