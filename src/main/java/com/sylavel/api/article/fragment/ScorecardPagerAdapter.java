/*
 * Pages through a list of fixtures and creates a ScorecardFragment for each, passing the shared
 * flag resolver. FragmentStatePagerAdapter keeps fragment state, while getItemPosition marks
 * unfinished cards as gone, so a data-set change recreates them from the current list.
 */
package com.sylavel.api.article.fragment;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.annimon.stream.function.BiFunction;
import com.sylavel.api.article.model.Fixture;

import java.util.List;

public class ScorecardPagerAdapter extends FragmentStatePagerAdapter {

    private List<Fixture> matches;

    private BiFunction<String, String, Integer> flagResolver;

    public ScorecardPagerAdapter(FragmentManager fm, List<Fixture> matches) {
        super(fm);
        setMatches(matches);
    }

    /**
     * Swaps the list without notifying the pager, so the caller must trigger the refresh.
     */
    public void setMatches(List<Fixture> matches) {
        this.matches = matches;
    }

    public void setFlagResolver(BiFunction<String, String, Integer> flagResolver) {
        this.flagResolver = flagResolver;
    }

    @Override
    public Fragment getItem(int position) {
        return ScorecardFragment.newInstance(matches.get(position), flagResolver);
    }

    @Override
    public int getCount() {
        return matches == null ? 0 : matches.size();
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes the pager destroy this card and ask getItem for a new one on the
        // next notifyDataSetChanged; finished matches keep the default answer and stay.
        if (object instanceof ScorecardFragment && !((ScorecardFragment) object).isMatchFinished()) {
            return POSITION_NONE;
        }
        return super.getItemPosition(object);
    }

}
