package com.sylavel.handset;

import android.app.Application;

import com.facebook.drawee.backends.pipeline.Fresco;

public class BaseApplication extends Application {

    private static BaseApplication instance;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        Fresco.initialize(this);
    }

    public static boolean isTablet() {
        return instance.getResources().getBoolean(R.bool.is_tablet);
    }
}
