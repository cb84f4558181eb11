/*
 * Click adapter for a Snackbar action that passes the wrapped listener, the snackbar and the
 * clicked view to the static EditMyNewsActivity.onSnackbarAction.
 */
package com.sylavel.handset;

import android.support.design.widget.Snackbar;
import android.view.View;


final class SnackbarActionListener implements View.OnClickListener {
    private final View.OnClickListener listener;
    private final Snackbar snackbar;

    private SnackbarActionListener(View.OnClickListener listener, Snackbar bar) {
        this.listener = listener;
        this.snackbar = bar;
    }

    public static View.OnClickListener create(View.OnClickListener listener,
                                              Snackbar snackbar) {
        return new SnackbarActionListener(listener, snackbar);
    }

    @Override
    public void onClick(View v) {
        // The wrapped listener is not called here; whether it runs is left to onSnackbarAction.
        EditMyNewsActivity.onSnackbarAction(listener, snackbar, v);
    }
}
