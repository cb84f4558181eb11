/*
 * Shows one page per round of a series, each a new SportsItemListFragment built from the shared
 * title, subtitle and series plus that round, with the round's name as its tab title. Because this
 * is a FragmentPagerAdapter, a fragment created for a position stays in the fragment manager, and
 * getItem runs again only when that fragment is missing.
 */
package com.sylavel.handset.fragment.topics;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.sylavel.api.sports.model.Round;
import com.sylavel.api.sports.model.Series;
import com.sylavel.handset.fragment.SportsItemListFragment;

import java.util.List;

public class RoundsPagerAdapter extends FragmentPagerAdapter {

    String title;
    String subtitle;
    Series series;
    List<Round> rounds;

    public RoundsPagerAdapter(FragmentManager fm,
                              String title,
                              String subtitle,
                              Series series,
                              List<Round> rounds) {
        super(fm);
        this.title = title;
        this.subtitle = subtitle;
        this.series = series;
        this.rounds = rounds;
    }

    @Override
    public int getCount() {
        // The rounds list must be non-null; a null list throws here.
        return rounds.size();
    }

    @Override
    public Fragment getItem(int position) {
        return SportsItemListFragment
                .newInstance(title, subtitle, series, rounds.get(position));
    }

    public String getRoundName(int position) {
        return rounds.get(position).getName();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return getRoundName(position);
    }
}
