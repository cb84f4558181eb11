package com.salesforce.marketingcloud.alarms;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the Marketing Cloud SDK's alarms: a scheduled alarm goes off on the main thread at once, a retry
 * after a back-off that doubles from one minute up to a day until it is reset.
 */
public class AlarmScheduler {

    public interface AlarmListener {
        void onAlarmTriggered(AlarmType.AlarmTypeValue alarmType);
    }

    private static final long FIRST_BACKOFF_MS = 60 * 1000L;
    private static final long MAX_BACKOFF_MS = 24 * 60 * 60 * 1000L;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Map<AlarmType.AlarmTypeValue, List<AlarmListener>> listeners = new EnumMap<>(AlarmType.AlarmTypeValue.class);
    private final Map<AlarmType.AlarmTypeValue, Long> backoff = new EnumMap<>(AlarmType.AlarmTypeValue.class);
    private final Map<AlarmType.AlarmTypeValue, Runnable> pending = new EnumMap<>(AlarmType.AlarmTypeValue.class);

    public synchronized void registerListener(AlarmListener listener, AlarmType.AlarmTypeValue... alarms) {
        for (AlarmType.AlarmTypeValue alarm : alarms) {
            if (!listeners.containsKey(alarm)) {
                listeners.put(alarm, new ArrayList<AlarmListener>());
            }
            listeners.get(alarm).add(listener);
        }
    }

    public void schedule(AlarmType.AlarmTypeValue... alarms) {
        for (AlarmType.AlarmTypeValue alarm : alarms) {
            post(alarm, 0L);
        }
    }

    public synchronized void scheduleRetry(AlarmType.AlarmTypeValue alarm) {
        Long last = backoff.get(alarm);
        long delay = last == null ? FIRST_BACKOFF_MS : Math.min(MAX_BACKOFF_MS, last * 2);
        backoff.put(alarm, delay);
        post(alarm, delay);
    }

    public synchronized void resetBackoff(AlarmType.AlarmTypeValue alarm) {
        backoff.remove(alarm);
    }

    public synchronized void cancel(AlarmType.AlarmTypeValue... alarms) {
        for (AlarmType.AlarmTypeValue alarm : alarms) {
            Runnable waiting = pending.remove(alarm);
            if (waiting != null) {
                handler.removeCallbacks(waiting);
            }
        }
    }

    private synchronized void post(final AlarmType.AlarmTypeValue alarm, long delay) {
        cancel(alarm);
        Runnable fire = new Runnable() {
            @Override
            public void run() {
                List<AlarmListener> toCall;
                synchronized (AlarmScheduler.this) {
                    pending.remove(alarm);
                    toCall = listeners.containsKey(alarm) ? new ArrayList<>(listeners.get(alarm)) : new ArrayList<AlarmListener>();
                }
                for (AlarmListener listener : toCall) {
                    listener.onAlarmTriggered(alarm);
                }
            }
        };
        pending.put(alarm, fire);
        handler.postDelayed(fire, delay);
    }
}
