/*
 * Feeds a ViewPager one ComicPageFragment per comic in the given list, using a state-saving
 * fragment adapter; a null list gives zero pages.
 */
package com.sylavel.module.comics.fragment.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.sylavel.module.comics.fragment.ComicPageFragment;
import com.sylavel.module.comics.model.Comics;

import java.util.List;

public final class ComicsPagerAdapter extends FragmentStatePagerAdapter {
	private List<Comics.Comic> comics;

	public ComicsPagerAdapter(FragmentManager fm, List<Comics.Comic> comics) {
		super(fm);
		this.comics = comics;
	}

	@Override
	public Fragment getItem(int i) {
		// The pager asks only for indices from 0 to getCount()-1, so with a null list getCount is
		// 0 and this is not reached.
		return ComicPageFragment.Companion.newInstance(comics == null ? null : comics.get(i));
	}

	@Override public int getCount() {
		return comics == null ? 0 : comics.size();
	}
}
