package com.sylavel.handset;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.sylavel.handset.databinding.SplashBinding;

/**
 * The launcher: shows the mastheads over the splash background.
 */
public class SplashActivity extends AppCompatActivity {

    private SplashBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_splash);
    }
}
