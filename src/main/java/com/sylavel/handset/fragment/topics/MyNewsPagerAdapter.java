/*
 * A two-tab pager: position 0 shows MyTopicsFragment built from the selected topics, and every
 * other position shows AddTopicsFragment built from all topics and the selected ones. getFragment
 * creates the fragments lazily, caches them by position and attaches the listeners only at
 * creation, so the listener setters must run before a page is first requested. destroyItem removes
 * a position from the cache. restoreState rebuilds the cache from the saved bundle and takes the
 * selected list from a restored MyTopicsFragment.
 */
package com.sylavel.handset.fragment.topics;

import android.content.Context;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.util.SparseArray;
import android.view.ViewGroup;

import com.sylavel.handset.R;
import com.sylavel.handset.config.NavItem;
import com.sylavel.handset.fragment.AddTopicsFragment;
import com.sylavel.handset.fragment.MyTopicsFragment;
import com.sylavel.handset.fragment.TopicListCallbacks;

import java.util.List;

public class MyNewsPagerAdapter extends FragmentStatePagerAdapter {

    private String[] tabTitles;

    /**
     * Maps page positions to live fragments; getItem reads from it, and destroyItem and
     * restoreState keep it current.
     */
    private SparseArray<Fragment> fragmentCache = new SparseArray<>();
    private List<NavItem> allTopics;
    private List<NavItem> selectedTopics;
    private FragmentManager fragmentManager;
    private TopicListCallbacks.TopicAddListener selectionListener;
    /**
     * Holds the ItemRemoveListener type. getFragment gives it to MyTopicsFragment as its removed
     * listener and to AddTopicsFragment as its topic remove listener.
     */
    private TopicListCallbacks.ItemRemoveListener moveListener;
    /**
     * Holds the ItemMoveListener type, which is given to MyTopicsFragment as its moved listener.
     */
    private TopicListCallbacks.ItemMoveListener removeListener;

    public MyNewsPagerAdapter(FragmentManager fm, Context context, List<NavItem> allTopics, List<NavItem> selectedTopics) {
        super(fm);
        this.fragmentManager = fm;
        this.allTopics = allTopics;
        this.selectedTopics = selectedTopics;
        tabTitles = new String[] { context.getString(R.string.mynews_edit_my_topics),
                context.getString(R.string.mynews_edit_add_topics) };
    }

    @Override
    public Fragment getItem(int position) {
        return getFragment(position);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        super.destroyItem(container, position, object);
        fragmentCache.delete(position);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Positions past the two titles get an empty title instead of throwing.
        return position < tabTitles.length ? tabTitles[position] : "";
    }

    @Override
    public int getCount() {
        return tabTitles.length;
    }

    @Override
    public void restoreState(Parcelable state, ClassLoader loader) {
        super.restoreState(state, loader);
        if (state instanceof Bundle) {
            Bundle bundle = (Bundle) state;
            Fragment fragment;
            int cacheKey;
            // The state adapter saves each fragment under the key "f" followed by its position, so
            // the key "f1" is cached under position 1.
            for (String key : bundle.keySet()) {
                if (key.startsWith("f")) {
                    cacheKey = Integer.parseInt(key.substring(1));
                    fragment = fragmentManager.getFragment(bundle, key);
                    if (fragment != null) {
                        // keep selected topics updated
                        if (fragment instanceof MyTopicsFragment) {
                            // A restored MyTopicsFragment carries the list as the user left it, so
                            // an AddTopicsFragment created later starts from the same topics.
                            selectedTopics = ((MyTopicsFragment) fragment).getTopics();
                        }
                        fragmentCache.put(cacheKey, fragment);
                    }
                }
            }
        }
    }

    public void setSelectionListener(TopicListCallbacks.TopicAddListener listener) {
        selectionListener = listener;
    }

    public void setMoveListener(TopicListCallbacks.ItemRemoveListener listener) {
        moveListener = listener;
    }

    public void setRemoveListener(TopicListCallbacks.ItemMoveListener listener) {
        removeListener = listener;
    }

    /**
     * Returns the cached fragment if there is one. Otherwise it builds the fragment for the
     * position, attaches the listeners set so far, and caches it.
     */
    public Fragment getFragment(int position) {
        Fragment fragment = fragmentCache.get(position);
        if (fragment == null) {
            if (position == 0) {
                fragment = MyTopicsFragment.newInstance(selectedTopics);
                ((MyTopicsFragment) fragment).setRemovedListener(moveListener);
                ((MyTopicsFragment) fragment).setMovedListener(removeListener);
            } else {
                fragment = AddTopicsFragment.newInstance(allTopics, selectedTopics);
                ((AddTopicsFragment) fragment).setTopicAddListener(selectionListener);
                ((AddTopicsFragment) fragment).setTopicRemoveListener(moveListener);
            }
            fragmentCache.put(position, fragment);
        }
        return fragment;
    }

    public Fragment fragmentAt(int position) {
        // Indexes the cache by storage order, not by position key. If only position 1 is cached,
        // fragmentAt(0) returns the position 1 fragment.
        return fragmentCache.valueAt(position);
    }

    public List<NavItem> getSelectedTopics() {
        return selectedTopics;
    }
}
