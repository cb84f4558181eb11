package com.salesforce.marketingcloud.behaviors;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.salesforce.marketingcloud.MarketingCloudSdk;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the Marketing Cloud SDK's event bus: hands each event to the listeners registered for its type.
 * It raises "app foregrounded" itself when the app's first activity starts.
 */
public class BehaviorManager {

    private final Map<BehaviorListener, EnumSet<BehaviorType>> listeners = new LinkedHashMap<>();

    public BehaviorManager(Context context) {
        ((Application) context.getApplicationContext()).registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            private int started;

            @Override
            public void onActivityStarted(Activity activity) {
                if (started++ == 0) {
                    onBehavior(BehaviorType.BEHAVIOR_APP_FOREGROUNDED, null);
                }
            }

            @Override
            public void onActivityStopped(Activity activity) {
                started = Math.max(0, started - 1);
            }

            @Override
            public void onActivityCreated(Activity activity, Bundle state) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle state) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });
    }

    /** Sends the event to the running SDK's listeners, on the main thread. */
    public static void send(Context context, final BehaviorType behavior, final Bundle data) {
        final BehaviorManager manager = MarketingCloudSdk.getInstance().getBehaviorManager();
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                manager.onBehavior(behavior, data);
            }
        });
    }

    public synchronized void registerForBehaviors(BehaviorListener listener, EnumSet<BehaviorType> behaviors) {
        listeners.put(listener, EnumSet.copyOf(behaviors));
    }

    public synchronized void unregisterListener(BehaviorListener listener) {
        listeners.remove(listener);
    }

    void onBehavior(BehaviorType behavior, Bundle data) {
        List<BehaviorListener> interested = new ArrayList<>();
        synchronized (this) {
            for (Map.Entry<BehaviorListener, EnumSet<BehaviorType>> entry : listeners.entrySet()) {
                if (entry.getValue().contains(behavior)) {
                    interested.add(entry.getKey());
                }
            }
        }
        for (BehaviorListener listener : interested) {
            listener.onBehavior(behavior, data);
        }
    }
}
