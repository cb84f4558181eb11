/*
 * Typeface span that applies a given Typeface, and optionally a text size, to both the drawing and
 * the measuring paint so that layout and rendering agree.
 */
package com.sylavel.handset.feed;

import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.text.style.TypefaceSpan;

public class FontSpan extends TypefaceSpan {
    private final Typeface typeface;
    private float textSize = 0;

    public FontSpan(final String family, final Typeface type) {
        super(family);
        this.typeface = type;
    }

    public FontSpan(final String family, final Typeface type, float textSize) {
        this(family, type);
        this.textSize = textSize;
    }

    @Override
    public void updateDrawState(final TextPaint paint) {
        applyFont(paint, typeface, textSize);
    }

    @Override
    public void updateMeasureState(final TextPaint paint) {
        applyFont(paint, typeface, textSize);
    }

    private static void applyFont(final Paint paint, final Typeface tf, float textSize) {
        // Simulates any styles the old typeface had that the new one lacks. For example, an old
        // BOLD_ITALIC (3) with a NORMAL tf (0) leaves fake = 3, so fake bold and a -0.25 skew are
        // both applied. tf is dereferenced unconditionally, so it must not be null.
        final Typeface old = paint.getTypeface();
        final int oldStyle = old == null ? 0 : old.getStyle();

        final int fake = oldStyle & ~tf.getStyle();
        if ((fake & Typeface.BOLD) != 0) {
            paint.setFakeBoldText(true);
        }

        if ((fake & Typeface.ITALIC) != 0) {
            paint.setTextSkewX(-0.25f);
        }

        paint.setTypeface(tf);

        // A size of 0, the default from the two-argument constructor, keeps the paint's current
        // size.
        if (textSize != 0) {
            paint.setTextSize(textSize);
        }
    }
}
