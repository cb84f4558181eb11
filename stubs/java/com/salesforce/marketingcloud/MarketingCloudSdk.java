package com.salesforce.marketingcloud;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.salesforce.marketingcloud.notifications.NotificationManager;
import com.salesforce.marketingcloud.registration.RegistrationManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the Marketing Cloud SDK's entry point: started once with a configuration, it hands itself to
 * each listener that asks for it once it is ready, and holds the registration and notification managers.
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

    private final MarketingCloudConfig config;
    private final RegistrationManager registrationManager;
    private final NotificationManager notificationManager;

    private MarketingCloudSdk(Context context, MarketingCloudConfig config,
                              NotificationManager.NotificationLaunchIntentProvider launchIntentProvider) {
        this.config = config;
        registrationManager = new RegistrationManager(config);
        notificationManager = new NotificationManager(context, launchIntentProvider);
    }

    public static void init(Context context, MarketingCloudConfig config,
                            NotificationManager.NotificationLaunchIntentProvider launchIntentProvider,
                            final InitializationListener listener) {
        initializing = true;
        final MarketingCloudSdk sdk = new MarketingCloudSdk(context.getApplicationContext(), config, launchIntentProvider);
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
                    listener.complete(new InitializationStatus.Builder().build());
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

    public MarketingCloudConfig getConfig() {
        return config;
    }

    public RegistrationManager getRegistrationManager() {
        return registrationManager;
    }

    public NotificationManager getNotificationManager() {
        return notificationManager;
    }
}
