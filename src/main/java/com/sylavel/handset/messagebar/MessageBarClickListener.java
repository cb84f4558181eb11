/*
 * Wraps a caller's click listener for a MessageBar action so that each click goes through
 * MessageBar.handleAction, which runs the listener, dismisses the bar and marks it clicked.
 */
package com.sylavel.handset.messagebar;

import android.view.View;

final class MessageBarClickListener implements View.OnClickListener {

    private final MessageBar messageBar;
    private final View.OnClickListener listener;

    private MessageBarClickListener(final MessageBar messageBar, final View.OnClickListener listener) {
        this.messageBar = messageBar;
        this.listener = listener;
    }

    public static View.OnClickListener wrap(final MessageBar messageBar, final View.OnClickListener listener) {
        return new MessageBarClickListener(messageBar, listener);
    }

    @Override
    public void onClick(View view) {
        messageBar.handleAction(listener, view);
    }
}
