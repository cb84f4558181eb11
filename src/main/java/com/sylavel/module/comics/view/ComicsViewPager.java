/*
 * ViewPager that also receives scale-change callbacks and passes them on to an optional Kotlin
 * function set through setOnScaleChangeListener. It wraps the base touch interception so that an
 * exception there is swallowed, and the pager then does not intercept the event.
 */
package com.sylavel.module.comics.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class ComicsViewPager extends ViewPager implements ScaleChangeListener {
	/**
	 * Null until set, so scale changes before then are ignored.
	 */
	private Function1<? super Float, Unit> scaleChangeListener;

	public ComicsViewPager(Context context) {
		super(context);
	}

	public ComicsViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public void onScaleChanged(float previousScale, float newScale, float x, float y) {
		if (this.scaleChangeListener != null) {
			this.scaleChangeListener.invoke(previousScale);
		}
	}

	@Override public boolean onInterceptTouchEvent(MotionEvent ev) {
		boolean result = false;
		try {
			// On an exception, result stays false and the event goes on to the child view rather
			// than to the pager.
			result = super.onInterceptTouchEvent(ev);
		} catch (Exception e) {
			// do nothing
		}
		return result;
	}

	public final void setOnScaleChangeListener(Function1<? super Float, Unit> scaleChangeListener) {
		this.scaleChangeListener = scaleChangeListener;
	}
}
