package com.salesforce.marketingcloud;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import com.salesforce.marketingcloud.alarms.AlarmScheduler;
import com.salesforce.marketingcloud.analytics.upload.AnalyticsUploader;
import com.salesforce.marketingcloud.behaviors.BehaviorManager;
import com.salesforce.marketingcloud.http.RequestManager;
import com.salesforce.marketingcloud.messages.cloudpage.CloudPageMessageManager;
import com.salesforce.marketingcloud.notifications.NotificationManager;
import com.salesforce.marketingcloud.registration.RegistrationManager;
import com.salesforce.marketingcloud.storage.RequestContext;
import com.salesforce.marketingcloud.util.Identity;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * Stand-in for the Marketing Cloud SDK's entry point: started once with a configuration, it builds its parts
 * for this device (registration, notifications, cloud pages, analytics), hands itself to each listener that
 * asks for it once it is ready, and holds those parts.
 */
public class MarketingCloudSdk {

    public interface InitializationListener {
        void complete(InitializationStatus status);
    }

    public interface WhenReadyListener {
        void ready(MarketingCloudSdk sdk);
    }

    private static MarketingCloudSdk instance;
    private static boolean initializing;
    private static final List<WhenReadyListener> waiting = new ArrayList<>();

    private final BehaviorManager behaviorManager;
    private final RegistrationManager registrationManager;
    private final NotificationManager notificationManager;
    private final CloudPageMessageManager cloudPageMessageManager;
    private final AnalyticsUploader analyticsUploader;

    private MarketingCloudSdk(Context context, MarketingCloudConfig config,
                              NotificationManager.NotificationLaunchIntentProvider launchIntentProvider,
                              InitializationStatus.Builder status) {
        SharedPreferences prefs = context.getSharedPreferences("marketingcloud", Context.MODE_PRIVATE);
        String deviceId = prefs.getString("device_id", null);
        if (deviceId == null) {
            deviceId = UUID.randomUUID().toString();
            prefs.edit().putString("device_id", deviceId).apply();
        }
        RequestContext requestContext = new RequestContext(new Identity(config.applicationId(), deviceId));
        RequestManager requestManager = new RequestManager();
        behaviorManager = new BehaviorManager(context);
        registrationManager = new RegistrationManager(context, config, requestContext, deviceId, requestManager, behaviorManager);
        notificationManager = new NotificationManager(context, launchIntentProvider);
        analyticsUploader = new AnalyticsUploader(context, config, requestContext, deviceId, requestManager);
        cloudPageMessageManager = CloudPageMessageManager.create(context, config, requestContext, deviceId,
                behaviorManager, new AlarmScheduler(), requestManager);
        cloudPageMessageManager.init(status);
    }

    public static void init(Context context, MarketingCloudConfig config,
                            NotificationManager.NotificationLaunchIntentProvider launchIntentProvider,
                            final InitializationListener listener) {
        initializing = true;
        final InitializationStatus.Builder status = new InitializationStatus.Builder();
        final MarketingCloudSdk sdk = new MarketingCloudSdk(context.getApplicationContext(), config, launchIntentProvider, status);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                List<WhenReadyListener> ready;
                synchronized (MarketingCloudSdk.class) {
                    instance = sdk;
                    initializing = false;
                    ready = new ArrayList<>(waiting);
                    waiting.clear();
                }
                if (listener != null) {
                    listener.complete(status.build());
                }
                for (WhenReadyListener each : ready) {
                    each.ready(sdk);
                }
            }
        });
    }

    public static synchronized boolean isReady() {
        return instance != null;
    }

    public static synchronized boolean isInitializing() {
        return initializing;
    }

    public static synchronized MarketingCloudSdk getInstance() {
        if (instance == null) {
            throw new IllegalStateException("MarketingCloudSdk#init must be called first");
        }
        return instance;
    }

    /** Calls the listener now when the SDK is ready, else once it is. */
    public static void requestSdk(WhenReadyListener listener) {
        MarketingCloudSdk sdk;
        synchronized (MarketingCloudSdk.class) {
            sdk = instance;
            if (sdk == null) {
                waiting.add(listener);
                return;
            }
        }
        listener.ready(sdk);
    }

    public RegistrationManager getRegistrationManager() {
        return registrationManager;
    }

    public NotificationManager getNotificationManager() {
        return notificationManager;
    }

    public CloudPageMessageManager getCloudPageMessageManager() {
        return cloudPageMessageManager;
    }

    public BehaviorManager getBehaviorManager() {
        return behaviorManager;
    }

    public AnalyticsUploader getAnalyticsUploader() {
        return analyticsUploader;
    }
}
