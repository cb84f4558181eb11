package com.sylavel.handset.fragment.topics;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.sylavel.handset.config.NavItem;
import com.sylavel.handset.fragment.SectionFeedFragment;

import java.util.List;

/**
 * Each call builds a new feed fragment for the section and records it in the base class list.
 */
public class SectionPagerAdapter extends BaseTopicsPagerAdapter {

    public SectionPagerAdapter(FragmentManager fm, List<NavItem> sections) {
        super(fm, sections);
    }

    @Override
    public Fragment getItem(int position) {
        return addFragment(SectionFeedFragment.newInstance(getSection(position)));
    }

}
