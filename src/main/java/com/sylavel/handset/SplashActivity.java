package com.sylavel.handset;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;

import com.sylavel.handset.feed.Preferences;

/**
 * The launcher: shows the mastheads over the splash background, then hands over to onboarding on the first
 * run and to the home screen after that.
 */
public class SplashActivity extends AppCompatActivity {

    /**
     * In milliseconds, as postDelayed expects.
     */
    static final long SPLASH_DURATION = 1500;

    private final Handler handler = new Handler();
    private final Runnable handOver = new Runnable() {
        @Override
        public void run() {
            // Onboarding is checked at hand-over time, not when the splash is created.
            startActivity(new Intent(SplashActivity.this,
                    Preferences.isOnboardingShown(SplashActivity.this) ? MainActivity.class : OnboardingActivity.class));
            finish();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DataBindingUtil.setContentView(this, R.layout.activity_splash);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The hand-over is scheduled on every resume, so coming back restarts the full wait.
        handler.postDelayed(handOver, SPLASH_DURATION);
    }

    @Override
    protected void onPause() {
        // Removing the pending hand-over on pause keeps a backgrounded splash from opening the
        // next screen.
        handler.removeCallbacks(handOver);
        super.onPause();
    }
}
