/*
 * A click listener bound to one row that forwards each click to the adapter's package-private
 * dispatchClick, together with the row's bind-time position and the clicked view.
 */
package com.sylavel.api.article.fragment;

import android.view.View;

import com.sylavel.api.article.component.ComponentRow;

final class AdapterRowClickListener implements View.OnClickListener {
    private final AdInsertingAdapter adapter;
    private final ComponentRow item;
    private final int position;

    private AdapterRowClickListener(AdInsertingAdapter adapter, ComponentRow item, int position) {
        this.adapter = adapter;
        this.item = item;
        this.position = position;
    }

    /**
     * A new listener is made on every bind, so each holder carries the row it last showed.
     */
    public static View.OnClickListener create(AdInsertingAdapter adapter, ComponentRow item, int position) {
        return new AdapterRowClickListener(adapter, item, position);
    }

    @Override
    public void onClick(View view) {
        adapter.dispatchClick(item, position, view);
    }

}
