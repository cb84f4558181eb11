/*
 * A Runnable that dismisses a MessageBar when run; MessageBar.display posts one to fire after the
 * bar's duration.
 */
package com.sylavel.handset.messagebar;

final class HideRunnable implements Runnable {

    private final MessageBar messageBar;

    private HideRunnable(final MessageBar messageBar) {
        this.messageBar = messageBar;
    }

    public static Runnable create(final MessageBar messageBar) {
        return new HideRunnable(messageBar);
    }

    @Override
    public void run() {
        messageBar.dismiss();
    }
}
