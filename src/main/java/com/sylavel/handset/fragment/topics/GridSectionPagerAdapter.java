package com.sylavel.handset.fragment.topics;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.sylavel.handset.config.NavItem;
import com.sylavel.handset.fragment.SportsGridFragment;

import java.util.List;

/**
 * Each call builds a new video grid fragment for the section and records it in the base class list.
 */
public class GridSectionPagerAdapter extends BaseTopicsPagerAdapter {

    public GridSectionPagerAdapter(FragmentManager fm, List<NavItem> sections) {
        super(fm, sections);
    }

    @Override
    public Fragment getItem(int position) {
        // The section comes from the constructor's list by pager position. The fragment is
        // returned through addFragment, which records it.
        return addFragment(SportsGridFragment.newInstance(getSection(position)));
    }
}
