/*
 * Keeps one process-wide map from a class to the object registered under it. getInstance lazily
 * creates the single instance under a lock, and register, get and getService all read or write
 * that one map.
 */
package com.sylavel.api.config;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

/**
 * The process-wide registry of shared services (the app configuration and the like), keyed by type.
 */
public class ServiceLocator {

    private static ServiceLocator instance;

    private final Map<Class<?>, Object> services = new HashMap<>();

    public static synchronized ServiceLocator getInstance(Context context) {
        if (instance == null) {
            instance = new ServiceLocator();
        }
        return instance;
    }

    public synchronized <T> void register(Class<T> type, T service) {
        services.put(type, service);
    }

    /**
     * Returns null when nothing is registered for the type; registering the same type again
     * replaces the earlier object.
     */
    public synchronized <T> T get(Class<T> type) {
        return type.cast(services.get(type));
    }

    public <T> T getService(Class<T> type) {
        return get(type);
    }
}
