/*
 * Base for state-saving pagers that have one page per section: the page count and titles come from
 * the section list. Subclasses create fragments in getItem and pass each one through addFragment,
 * which keeps the fragments list in step with the live pages. destroyItem removes a page's
 * fragment from that list once the base class has destroyed it.
 */
package com.sylavel.handset.fragment.topics;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.ViewGroup;

import com.sylavel.handset.config.NavItem;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseTopicsPagerAdapter extends FragmentStatePagerAdapter {

    /**
     * Holds the fragments created through addFragment that destroyItem has not yet removed; the
     * list is not ordered by page position.
     */
    protected List<Fragment> fragments = new ArrayList<>();
    protected List<NavItem> sections;

    public BaseTopicsPagerAdapter(FragmentManager fm, List<NavItem> sections) {
        super(fm);
        this.sections = sections;
    }

    protected Fragment addFragment(Fragment fragment) {
        fragments.add(fragment);
        return fragment;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        super.destroyItem(container, position, object);
        if (fragments.size() > 0) {
            // Removes by object identity, so the right fragment goes even though the list order
            // does not follow page positions.
            fragments.remove(object);
        }
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return sections.get(position).title;
    }

    @Override
    public int getCount() {
        // A null section list means no pages; getSection likewise returns null in that case.
        return sections == null ? 0 : sections.size();
    }

    public NavItem getSection(int position) {
        return sections == null ? null : sections.get(position);
    }

}
