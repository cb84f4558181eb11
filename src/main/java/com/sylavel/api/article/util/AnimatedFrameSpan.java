/*
 * Animates a live-status icon inside styled text by showing one AnimationDrawable frame at a time
 * as a square image span. The constructor posts a FrameTicker to a Handler on the calling thread.
 * The ticker advances a shared frame counter every tick and calls the listener so the host view
 * redraws. getDrawable reads that counter, so each redraw picks up the current frame. The loop
 * continues only while the listener is still reachable.
 */
package com.sylavel.api.article.util;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.text.style.DynamicDrawableSpan;

import java.lang.ref.WeakReference;

/**
 * Span that draws the frames of an AnimationDrawable as a square image, advancing
 * one frame per tick and notifying a listener so the host view can redraw.
 */
public class AnimatedFrameSpan extends DynamicDrawableSpan {
    interface FrameListener {
        void onFrameChanged();
    }

    private AnimationDrawable animation;
    private FrameListener listener;
    private FrameTicker ticker;
    private int frameCount;
    private int frameDuration;
    private int frameIndex = 0;
    private final int size;

    /**
     * Must run on a thread with a Looper, such as the main thread, because new Handler() binds to
     * the calling thread's Looper. The first tick is posted at once, so animation starts at
     * construction.
     */
    public AnimatedFrameSpan(AnimationDrawable animation, int verticleAlignment, int squareSize, int duration,
                             FrameListener listener) {
        super(verticleAlignment);

        this.animation = animation;
        this.listener = listener;
        this.frameCount = this.animation.getNumberOfFrames();
        this.frameDuration = duration;
        this.size = squareSize;

        Handler handler = new Handler();
        this.ticker = new FrameTicker(frameCount, handler, frameDuration, listener);
        handler.post(this.ticker);
    }

    @Override
    public Drawable getDrawable() {
        Drawable drawable = animation.getFrame(ticker.frame);
        drawable.setBounds(0, 0, size, size);
        return drawable;
    }

    /**
     * Puts the whole square above the baseline (ascent -size, descent 0) and reserves size pixels
     * of width, so a 30-pixel icon reports width 30 and ascent -30.
     */
    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end,
                       Paint.FontMetricsInt fontMetricsInt) {
        Rect rect = new Rect(0, 0, size, size);
        if (fontMetricsInt != null) {
            fontMetricsInt.ascent = -rect.bottom;
            fontMetricsInt.descent = 0;

            fontMetricsInt.top = fontMetricsInt.ascent;
            fontMetricsInt.bottom = 0;
        }
        return rect.right;
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end,
                     float x, int top, int y, int bottom, Paint paint) {
        Drawable drawable = getDrawable();
        canvas.save();
        // Bottom-aligns the square in the line. For example, bottom 60 and size 30 give 30, and
        // under baseline alignment a descent of 8 lifts it to 22.
        int Vposition = bottom - drawable.getBounds().bottom;
        if (mVerticalAlignment == ALIGN_BASELINE) {
            Vposition -= paint.getFontMetricsInt().descent;
        }
        canvas.translate(x, Vposition);
        drawable.draw(canvas);
        canvas.restore();
    }

    private static final class FrameTicker implements Runnable {
        /**
         * The ticker holds the listener weakly, but the span keeps a strong reference in its own
         * field. Ticking stops once neither the span nor anything else keeps the listener
         * reachable, because run then posts nothing more.
         */
        WeakReference<FrameListener> listenerRef;
        private Handler handler;
        private int delay;
        public int frame;
        private int frameTotal;

        public FrameTicker(int numberOfFrames, Handler handler, int duration, FrameListener listener){
            this.handler = handler;
            this.delay = duration;
            this.listenerRef = new WeakReference<>(listener);
            this.frameTotal = numberOfFrames;
        }


        @Override
        public void run() {
            if(listenerRef.get() != null){
                listenerRef.get().onFrameChanged();
                // The counter advances after the listener is notified. The redraw it requests
                // happens later and draws the new frame.
                frame++;
                // Wraps past the last frame, so the counter always names an existing frame.
                if(frame == frameTotal){
                    frame = 0;
                }
                handler.postDelayed(this, delay);
            }
        }
    }
}
