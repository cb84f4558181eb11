package com.sylavel.handset.fragment.topics;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.sylavel.handset.config.NavItem;
import com.sylavel.handset.fragment.SectionFeedFragment;
import com.sylavel.handset.fragment.SportsGridFragment;
import com.sylavel.handset.fragment.SportsPagerFragment;

import java.util.List;

/**
 * Each call builds a new feed fragment for the section (the rounds of a sports results section, the video grid of a
 * video section) and records it in the base class list.
 */
public class SectionPagerAdapter extends BaseTopicsPagerAdapter {

    public SectionPagerAdapter(FragmentManager fm, List<NavItem> sections) {
        super(fm, sections);
    }

    @Override
    public Fragment getItem(int position) {
        NavItem section = getSection(position);
        if (NavItem.TYPE_SPORTS.equals(section.type)) {
            return addFragment(SportsPagerFragment.newInstance(section.endpoint, section.slug));
        } else if (NavItem.TYPE_VIDEO.equals(section.type)) {
            return addFragment(SportsGridFragment.newInstance(section));
        }
        return addFragment(SectionFeedFragment.newInstance(getSection(position)));
    }

}
