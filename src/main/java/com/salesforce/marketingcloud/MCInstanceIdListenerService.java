/*
 * Handles an instance-ID token refresh by sending a token-refreshed behavior through
 * BehaviorManager, but only when the SDK is ready or still initializing; otherwise it just logs a
 * warning. The send runs under a partial wake lock that expires on its own after 30 seconds. The
 * finally block releases the lock if it is still held, and any exception during the send is logged
 * rather than thrown.
 */
package com.salesforce.marketingcloud;

import android.content.Context;
import android.os.PowerManager;

import com.google.android.gms.iid.InstanceIDListenerService;
import com.salesforce.marketingcloud.behaviors.BehaviorManager;
import com.salesforce.marketingcloud.behaviors.BehaviorType;

import java.util.concurrent.TimeUnit;

/**
 * Reports a refreshed push token to the Marketing Cloud SDK.
 */
public class MCInstanceIdListenerService extends InstanceIDListenerService {

	private static final String TAG = Logger.createTag(MCInstanceIdListenerService.class);

	@Override
	public void onTokenRefresh() {
		super.onTokenRefresh();
		if (!MarketingCloudSdk.isReady() && !MarketingCloudSdk.isInitializing()) {
			Logger.warn(TAG, "MarketingCloudSdk#init must be called in your application's onCreate");
		} else {
			PowerManager.WakeLock wakeLock = null;
			try {
				// The partial lock keeps the CPU awake while the event is handed off.
				wakeLock = ((PowerManager) getSystemService(Context.POWER_SERVICE)).newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, TAG);
				// The timeout means the lock is dropped by the system even if the finally block is
				// never reached.
				wakeLock.acquire(TimeUnit.SECONDS.toMillis(30L));
				if (MarketingCloudSdk.getInstance() != null) {
					BehaviorManager.send(getApplicationContext(), BehaviorType.BEHAVIOR_SDK_TOKEN_REFRESHED, null);
				}
			} catch (Exception e) {
				Logger.error(TAG, e, "Something went wrong while trying to refresh our push notification token.");
			} finally {
				// The isHeld check matters because the timed lock may already have expired, and
				// releasing a reference-counted lock that is not held throws.
				if (wakeLock != null && wakeLock.isHeld()) {
					wakeLock.release();
				}

			}
		}
	}
}
