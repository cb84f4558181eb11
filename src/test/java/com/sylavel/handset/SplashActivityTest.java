package com.sylavel.handset;

import android.content.Intent;
import android.view.View;

import com.sylavel.handset.databinding.SplashBinding;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import android.databinding.DataBindingUtil;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    @Test
    public void launcherShowsBothLogos() {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        assertEquals(SplashActivity.class.getName(), launch.getComponent().getClassName());

        SplashActivity activity = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
        View content = activity.findViewById(android.R.id.content);
        SplashBinding binding = DataBindingUtil.getBinding(((android.view.ViewGroup) content).getChildAt(0));
        binding.executePendingBindings();
        assertNotNull(binding.logoTop.getDrawable());
        assertNotNull(binding.logoBottom.getDrawable());
        assertEquals(View.VISIBLE, binding.logoTop.getVisibility());
    }
}
