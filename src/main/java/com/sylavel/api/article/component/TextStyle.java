/*
 * Holds optional text formatting and applies it to a TextView. Zero or null fields mean "keep the
 * view's own value". The first constructor leaves linkColor and lineSpacing at 0, and the third
 * leaves linkColor at 0. The drawables are stored but applyTo does not use them.
 */
package com.sylavel.api.article.component;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.widget.TextView;

import com.sylavel.api.article.util.TypefaceCache;

import java.io.Serializable;

public class TextStyle implements Serializable {

    private String fontFamily;
    private int sizeOffset;
    private int textSize;
    private int textColor;
    private int linkColor;
    private int backgroundColor;
    private  float lineSpacing;

    private Drawable startDrawable;
    private Drawable endDrawable;

    /**
     * Transient, so it is null after deserialization; applyTo uses the TextView's own context for
     * fonts instead.
     */
    private transient Context context;

    public TextStyle(Context context, int sizeOffset, String fontFamily, int textSize,  int textColor, int backgroundColor, Drawable startDrawable, Drawable endDrawable) {
        this.context = context;
        this.fontFamily = fontFamily;
        this.sizeOffset = sizeOffset;
        this.textSize = textSize;
        this.textColor = textColor;
        this.backgroundColor = backgroundColor;
        this.startDrawable = startDrawable;
        this.endDrawable = endDrawable;
    }


    public TextStyle(Context context, int sizeOffset, String fontFamily, int textSize,  int textColor, int linkColor, int backgroundColor, Drawable startDrawable, Drawable endDrawable, float lineSpacing) {
        this.context = context;
        this.fontFamily = fontFamily;
        this.sizeOffset = sizeOffset;
        this.textSize = textSize;
        this.textColor = textColor;
        this.backgroundColor = backgroundColor;
        this.startDrawable = startDrawable;
        this.endDrawable = endDrawable;
        this.linkColor = linkColor;
        this.lineSpacing = lineSpacing;
    }

    /**
     * Argument order differs from the other constructors: fontFamily comes before sizeOffset.
     */
    public TextStyle(Context context, String fontFamily, int sizeOffset, int textSize,  int textColor, int backgroundColor, Drawable startDrawable, Drawable endDrawable, float lineSpacing) {
        this.context = context;
        this.fontFamily = fontFamily;
        this.sizeOffset = sizeOffset;
        this.textSize = textSize;
        this.textColor = textColor;
        this.backgroundColor = backgroundColor;
        this.startDrawable = startDrawable;
        this.endDrawable = endDrawable;
        this.lineSpacing = lineSpacing;
    }

    /**
     * Sizes are in pixels. A positive sizeOffset replaces textSize with baseSize plus sizeOffset:
     * textSize 40, baseSize 2 and offset 4 give 6 px. With offset 0, textSize 40 is used
     * unchanged, and a non-positive result keeps the view's size.
     */
    public void applyTo(TextView textView, int baseSize) {
        if (textView != null) {
            int textSize = this.textSize;

            if (sizeOffset > 0) {
                textSize = baseSize + sizeOffset;
            }

            if (textSize > 0) {
                textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
            }
            if (fontFamily != null) {
                Typeface typeface = TypefaceCache.getTypeface(textView.getContext(), fontFamily);
                textView.setTypeface(typeface);
            }

            // Because 0 means "unset", a fully transparent black color can never be applied.
            if (textColor != 0) {
                textView.setTextColor(textColor);
            }

            if (backgroundColor != 0) {
                textView.setBackgroundColor(backgroundColor);
            }

            if (lineSpacing > 0) {
                textView.setLineSpacing(0, lineSpacing);
            }

            if (linkColor != 0) {
                textView.setLinkTextColor(linkColor);
            }


        }
    }

}
