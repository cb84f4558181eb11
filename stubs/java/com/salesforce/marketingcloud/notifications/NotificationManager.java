package com.salesforce.marketingcloud.notifications;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

/**
 * Stand-in for the Marketing Cloud SDK's notifications: shows a push message as a notification whose tap
 * intent the app supplies.
 */
public class NotificationManager {

    public static final String EXTRA_MESSAGE = "com.salesforce.marketingcloud.notifications.EXTRA_MESSAGE";
    private static final String CHANNEL = "marketing_cloud";

    public interface NotificationLaunchIntentProvider {
        PendingIntent getNotificationPendingIntent(Context context, NotificationMessage message);
    }

    private final Context context;
    private final NotificationLaunchIntentProvider launchIntentProvider;

    public NotificationManager(Context context, NotificationLaunchIntentProvider launchIntentProvider) {
        this.context = context;
        this.launchIntentProvider = launchIntentProvider;
    }

    public static NotificationMessage extractMessage(Intent intent) {
        return intent == null ? null : (NotificationMessage) intent.getSerializableExtra(EXTRA_MESSAGE);
    }

    /** Posts the message; returns the notification's id. */
    public int showNotification(NotificationMessage message) {
        android.app.NotificationManager system = (android.app.NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification.Builder builder;
        if (Build.VERSION.SDK_INT >= 26) {
            system.createNotificationChannel(new NotificationChannel(CHANNEL, "Messages", android.app.NotificationManager.IMPORTANCE_DEFAULT));
            builder = new Notification.Builder(context, CHANNEL);
        } else {
            builder = new Notification.Builder(context);
        }
        builder.setSmallIcon(context.getApplicationInfo().icon != 0 ? context.getApplicationInfo().icon : android.R.drawable.stat_notify_chat)
                .setContentTitle(message.title())
                .setContentText(message.alert())
                .setAutoCancel(true);
        if (launchIntentProvider != null) {
            builder.setContentIntent(launchIntentProvider.getNotificationPendingIntent(context, message));
        }
        int id = message.id() == null ? 0 : message.id().hashCode();
        system.notify(id, builder.build());
        return id;
    }
}
