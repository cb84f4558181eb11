package com.salesforce.marketingcloud.messages.push;

import android.os.Bundle;

import com.google.android.gms.gcm.GcmListenerService;
import com.salesforce.marketingcloud.MCService;
import com.salesforce.marketingcloud.Logger;

/**
 * Internal class that implements GcmListenerService.  Hands each received message to
 * {@link MCService} by starting it.
 *
 * @see GcmListenerService
 */
public final class MCGcmListenerService extends GcmListenerService {

	private static final String TAG = Logger.createTag(MCGcmListenerService.class);

	@Override public void onMessageReceived(String from, Bundle data) {
		Logger.debug(TAG, "onMessageReceived - %s", from);
		// Every push is forwarded as-is. Filtering and handling happen in MCService.
		startService(MCService.createMessageIntent(this, data));
	}
}
