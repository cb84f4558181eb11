/*
 * Keeps one TextView per page inside a single horizontal LinearLayout and keeps the bold tab in
 * step with the pager. setViewPager builds the tabs from the pager's adapter and registers a page
 * listener. A tab tap calls setCurrentItem and a swipe selects a page; both end in select, which
 * bolds one tab and scrolls to it.
 */
package com.sylavel.handset.view;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A scrolling row of the pager's page titles; the current one is bold and a tap selects a page.
 */
public class PagerSlidingTabStrip extends HorizontalScrollView {

    private final LinearLayout tabs;
    private ViewPager pager;
    /**
     * Used for tabs that setViewPager builds later, so the color may be set before or after the
     * pager.
     */
    private int textColor = 0xFF000000;

    public PagerSlidingTabStrip(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        tabs = new LinearLayout(context);
        addView(tabs);
    }

    public void setTextColor(int color) {
        textColor = color;
        // Recolors tabs already built; the cast holds because setViewPager adds only TextViews to
        // the row.
        for (int i = 0; i < tabs.getChildCount(); i++) {
            ((TextView) tabs.getChildAt(i)).setTextColor(color);
        }
    }

    public void setViewPager(ViewPager viewPager) {
        pager = viewPager;
        // The pager must already have its adapter, since the titles are read from it. Old tabs are
        // removed, but each call adds one more page listener to the pager.
        tabs.removeAllViews();
        // Twelve density-independent pixels: at density 2 this is 24 px on each side.
        int padding = Math.round(12 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < pager.getAdapter().getCount(); i++) {
            // Copying i into a final local gives each click listener its own page index.
            final int position = i;
            TextView tab = new TextView(getContext());
            tab.setText(pager.getAdapter().getPageTitle(i));
            tab.setGravity(Gravity.CENTER);
            tab.setPadding(padding, padding, padding, padding);
            tab.setTextColor(textColor);
            tab.setOnClickListener(v -> pager.setCurrentItem(position));
            tabs.addView(tab);
        }
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                select(position);
            }
        });
        // Bolds the page the pager is already on, because no page-selected event fires for it.
        select(pager.getCurrentItem());
    }

    private void select(int position) {
        for (int i = 0; i < tabs.getChildCount(); i++) {
            ((TextView) tabs.getChildAt(i)).setTypeface(null, i == position ? Typeface.BOLD : Typeface.NORMAL);
        }
        // Skips the scroll for a position past the last tab. The scroll puts the tab's left edge
        // at the strip's left edge; before the first layout, getLeft may still be 0.
        if (position < tabs.getChildCount()) {
            smoothScrollTo(tabs.getChildAt(position).getLeft(), 0);
        }
    }
}
