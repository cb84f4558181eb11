/*
 * Hosts the paywall fragment built from the launching intent's title and image extras, with a
 * close button that finishes the screen.
 */
package com.sylavel.handset;

import android.os.Bundle;
import android.view.View;

import com.sylavel.handset.fragment.RoadblockFragment;

/**
 * The paywall on its own screen, for a premium story opened from outside a section.
 */
public class RoadblockActivity extends BaseActivity {

    public static final String EXTRA_TITLE = "roadblock_title";
    public static final String EXTRA_IMAGE = "roadblock_image";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_roadblock);
        findViewById(R.id.roadblock_close).setOnClickListener(RoadblockClickListener.create(this));
        // Added only on first creation; after recreation the fragment manager restores the
        // existing fragment, so it is not doubled.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().replace(R.id.roadblock_container,
                    RoadblockFragment.newInstance(getIntent().getStringExtra(EXTRA_TITLE), getIntent().getStringExtra(EXTRA_IMAGE)))
                    .commit();
        }
    }

    void onCloseClicked(View view) {
        finish();
    }
}
