package com.sylavel.handset;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.support.v7.app.AppCompatActivity;

import com.sylavel.api.content.network.ConnectivityChecker;

/**
 * Base of the app's screens: while a screen is in front, it tells the screens that implement
 * {@link BooleanCallback} whether the device is connected, at once and on every change.
 */
public class BaseActivity extends AppCompatActivity {

    private final BroadcastReceiver connectivityReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            reportConnectivity();
        }
    };

    @Override
    protected void onResume() {
        super.onResume();
        // Only BooleanCallback screens register; the cast in reportConnectivity relies on this
        // check.
        if (this instanceof BooleanCallback) {
            registerReceiver(connectivityReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
            // Reported at once, so the screen does not wait for the first change.
            reportConnectivity();
        }
    }

    @Override
    protected void onPause() {
        if (this instanceof BooleanCallback) {
            // Unregisters only when onResume registered, since unregistering a receiver that was
            // never registered throws.
            unregisterReceiver(connectivityReceiver);
        }
        super.onPause();
    }

    private void reportConnectivity() {
        ((BooleanCallback) this).onToggled(ConnectivityChecker.isConnected(this));
    }
}
