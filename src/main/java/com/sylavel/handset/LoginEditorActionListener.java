/*
 * Editor-action adapter that passes the field, action id and key event straight to
 * LoginActivity.onPasswordAction.
 */
package com.sylavel.handset;

import android.view.KeyEvent;
import android.widget.TextView;


final class LoginEditorActionListener implements TextView.OnEditorActionListener {
    private final LoginActivity activity;

    private LoginEditorActionListener(LoginActivity activity) {
        this.activity = activity;
    }

    public static TextView.OnEditorActionListener create(LoginActivity activity) {
        return new LoginEditorActionListener(activity);
    }

    @Override
    public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
        // The activity's boolean is returned unchanged; under the TextView contract, true marks
        // the action as handled.
        return activity.onPasswordAction(textView, actionId, keyEvent);
    }
}
