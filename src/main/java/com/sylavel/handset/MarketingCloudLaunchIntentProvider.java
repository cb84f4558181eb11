/*
 * Supplies the PendingIntent that the Marketing Cloud SDK asks for when building a notification,
 * by delegating to BaseApplication.buildLaunchIntent.
 */
package com.sylavel.handset;

import android.app.PendingIntent;
import android.content.Context;

import com.salesforce.marketingcloud.notifications.NotificationManager;
import com.salesforce.marketingcloud.notifications.NotificationMessage;


final class MarketingCloudLaunchIntentProvider implements NotificationManager.NotificationLaunchIntentProvider {

    /**
     * Eagerly created single instance; the class has no fields, so sharing it across callers
     * carries no per-call state.
     */
    private static final MarketingCloudLaunchIntentProvider instance = new MarketingCloudLaunchIntentProvider();

    private MarketingCloudLaunchIntentProvider() {
    }

    public static NotificationManager.NotificationLaunchIntentProvider getProvider() {
        return instance;
    }

    @Override
    public PendingIntent getNotificationPendingIntent(Context context, NotificationMessage notificationMessage) {
        return BaseApplication.buildLaunchIntent(context, notificationMessage);
    }
}
