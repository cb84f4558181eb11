package com.salesforce.marketingcloud;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;

import com.salesforce.marketingcloud.notifications.NotificationMessage;

/**
 * Stand-in for the Marketing Cloud SDK's service: shows each push handed to it as a notification and records
 * its arrival for the analytics upload.
 */
public class MCService extends Service {

    private static final String ACTION_MESSAGE = "com.salesforce.marketingcloud.MESSAGE_RECEIVED";

    public static Intent createMessageIntent(Context context, Bundle data) {
        return new Intent(context, MCService.class).setAction(ACTION_MESSAGE).putExtras(data);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null && ACTION_MESSAGE.equals(intent.getAction()) && MarketingCloudSdk.isReady()) {
            MarketingCloudSdk sdk = MarketingCloudSdk.getInstance();
            NotificationMessage message = NotificationMessage.fromBundle(intent.getExtras());
            sdk.getNotificationManager().showNotification(message);
            sdk.getAnalyticsUploader().messageReceived(message);
        }
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
