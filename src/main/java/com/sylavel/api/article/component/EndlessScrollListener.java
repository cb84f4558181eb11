package com.sylavel.api.article.component;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

public abstract class EndlessScrollListener extends RecyclerView.OnScrollListener {
    /**
     * Loading starts once the last visible item is within 10 items of the end of the list.
     */
    private int visibleThreshold = 10;
    private boolean loading;
    private LinearLayoutManager layoutManager;

    public EndlessScrollListener(LinearLayoutManager layoutManager) {
        this.layoutManager = layoutManager;
    }

    @Override
    public void onScrolled(RecyclerView view, int dx, int dy) {
        super.onScrolled(view, dx, dy);
        int totalItemCount = layoutManager.getItemCount();
        int lastVisibleItem = layoutManager.findLastVisibleItemPosition();

        // The flag lets onLoadMore fire only once until resetLoading is called, even across many
        // scroll events.
        if (!loading
                && (totalItemCount <= (lastVisibleItem + visibleThreshold))) {
            // End has been reached
            onLoadMore();
            loading = true;
        }
    }

    /**
     * Called once the list is scrolled to within the threshold of its end. The loading flag
     * stays set until resetLoading() is called.
     */
    public abstract void onLoadMore();

    public void resetLoading() {
        loading = false;
    }
}
