/*
 * Shows the three first-run pages in a ViewPager, creating each page fragment by position; pages
 * advance through nextPage.
 */
package com.sylavel.handset;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import com.sylavel.handset.fragment.OnboardingFragment;
import com.sylavel.handset.fragment.OnboardingMyNewsFragment;
import com.sylavel.handset.fragment.OnboardingPremiumFragment;

/**
 * First run: three pages (the app, My News, premium); the last one leads home or to sign-in.
 */
public class OnboardingActivity extends BaseActivity {

    private ViewPager pager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_onboarding);
        pager = (ViewPager) findViewById(R.id.onboarding_pager);
        pager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return position == 0 ? OnboardingFragment.newInstance()
                        : position == 1 ? OnboardingMyNewsFragment.newInstance() : OnboardingPremiumFragment.newInstance();
            }

            @Override
            public int getCount() {
                // Must match getItem: position 0 and 1 have their own pages, and every other
                // position gives the premium page.
                return 3;
            }
        });
    }

    /**
     * On the last page ViewPager clamps the index, so the page stays where it is.
     */
    public void nextPage() {
        pager.setCurrentItem(pager.getCurrentItem() + 1);
    }
}
