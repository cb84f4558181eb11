package com.sylavel.handset;

import android.app.Application;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.sylavel.api.config.ServiceLocator;
import com.sylavel.handset.config.AppConfig;

import java.io.IOException;

public class BaseApplication extends Application {

    private static BaseApplication instance;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        Fresco.initialize(this);
        try {
            ServiceLocator.getInstance(this).register(AppConfig.class, AppConfig.load(this));
        } catch (IOException e) {
            throw new IllegalStateException("the app configuration asset is missing", e);
        }
    }

    public static boolean isTablet() {
        return instance.getResources().getBoolean(R.bool.is_tablet);
    }
}
