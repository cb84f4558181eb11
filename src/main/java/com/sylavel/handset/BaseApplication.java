/*
 * Starts the app's shared libraries once per process. It saves itself in a static field, hands the
 * context to the analytics library and the Fresco image pipeline, and registers the loaded
 * AppConfig in ServiceLocator. It then starts the Marketing Cloud SDK with a launch-intent
 * provider and an initialization listener. isTablet reads a resource flag through the saved
 * instance, so it works only after onCreate has run. buildLaunchIntent makes the PendingIntent
 * that a push tap fires.
 */
package com.sylavel.handset;

import android.app.Application;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.adobe.mobile.Config;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.salesforce.marketingcloud.InitializationStatus;
import com.salesforce.marketingcloud.MarketingCloudConfig;
import com.salesforce.marketingcloud.MarketingCloudSdk;
import com.salesforce.marketingcloud.notifications.DefaultUrlPresenter;
import com.salesforce.marketingcloud.notifications.NotificationMessage;
import com.sylavel.api.config.ServiceLocator;
import com.sylavel.handset.config.AppConfig;

import java.io.IOException;

public class BaseApplication extends Application {

    private static BaseApplication instance;

    @Override
    public void onCreate() {
        super.onCreate();
        // Saved before anything else so isTablet can be used from here on; calling it before this
        // line throws a NullPointerException.
        instance = this;
        // Adobe's analytics library, configured by its asset ADBMobileConfig.json, before any screen reports.
        Config.setContext(this);
        Fresco.initialize(this);
        try {
            ServiceLocator.getInstance(this).register(AppConfig.class, AppConfig.load(this));
        } catch (IOException e) {
            // A missing or unreadable configuration stops the app at start, rather than leaving
            // AppConfig unregistered for later lookups.
            throw new IllegalStateException("the app configuration asset is missing", e);
        }
        MarketingCloudSdk.init(this, MarketingCloudConfig.builder()
                        .setApplicationId(getString(R.string.marketing_cloud_app_id))
                        .setAccessToken(getString(R.string.marketing_cloud_access_token))
                        .setMarketingCloudServerUrl(getString(R.string.marketing_cloud_server_url))
                        .setCloudPagesEnabled(true)
                        .setAnalyticsEnabled(true)
                        .build(),
                MarketingCloudLaunchIntentProvider.getProvider(),
                MarketingCloudInitializationListener.create(this, this));
    }

    public static boolean isTablet() {
        return instance.getResources().getBoolean(R.bool.is_tablet);
    }

    /** A push's tap opens its URL when it has one, else the app. */
    static PendingIntent buildLaunchIntent(Context context, NotificationMessage message) {
        Intent intent = message.url() != null ? DefaultUrlPresenter.intentForPresenter(context, message)
                : new Intent(context, SplashActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // The request code is the hash of the message id, or 0 without an id, so different
        // messages get separate PendingIntents. FLAG_UPDATE_CURRENT refreshes one already made for
        // the same code.
        return PendingIntent.getActivity(context, message.id() == null ? 0 : message.id().hashCode(), intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }

    void onInitializationStatus(BaseApplication application, InitializationStatus status) {
        Log.i("BaseApplication", "Marketing Cloud started: " + status.status());
    }
}
