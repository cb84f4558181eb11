/*
 * Callback for a click on a list row, given the view, row and position.
 */
package com.sylavel.api.article.component;

import android.view.View;

public interface ItemClickListener {
    void onItemClick(View view, ComponentRow component, int position);
}
