package com.sylavel.module.comics.view;

/**
 * Implemented by ComicsViewPager, which passes only previousScale on to its own listener.
 */
public interface ScaleChangeListener {
	/**
	 * Scale Change Callback
	 *
	 * @param previousScale Previous scale
	 * @param newScale Current scale
	 * @param x coordinate of x
	 * @param y coordinate of y
	 */
	void onScaleChanged(float previousScale, float newScale, float x, float y);
}
