/*
 * A click listener that holds one row and passes each click on that row's view to the static
 * ComponentAdapter.dispatchClick, which hands it to the row.
 */
package com.sylavel.api.article.fragment;

import android.view.View;

import com.sylavel.api.article.component.ComponentRow;

final class ComponentClickListener implements View.OnClickListener {
    private final ComponentRow item;

    private ComponentClickListener(ComponentRow item) {
        this.item = item;
    }

    public static View.OnClickListener create(ComponentRow item) {
        return new ComponentClickListener(item);
    }

    @Override
    public void onClick(View view) {
        ComponentAdapter.dispatchClick(item, view);
    }

}
