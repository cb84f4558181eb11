/*
 * Hosts a ViewPager of sections with a matching TabLayout and reports the section the user settles
 * on. The caller supplies the NavItem list and a PagerAdapterFactory, either through newInstance
 * or later through updateSections. onViewCreated builds the pager adapter from the factory and
 * then binds a custom tab view to each tab. Page changes wait in pendingPosition and reach the
 * host's OnSectionSelectedListener only when scrolling goes idle. Tab selection toggles each tab's
 * binding and sends an analytics event.
 */
package com.sylavel.handset.fragment;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.sylavel.android_analytics.Analytics;
import com.sylavel.handset.R;
import com.sylavel.handset.analytics.AnalyticsHelper;
import com.sylavel.handset.databinding.SectionTabItemBinding;
import com.sylavel.handset.fragment.topics.BaseTopicsPagerAdapter;
import com.sylavel.handset.fragment.topics.GridSectionPagerAdapter;
import com.sylavel.handset.fragment.topics.SectionPagerAdapter;
import com.sylavel.handset.config.NavItem;

import java.util.List;

/**
 * A simple {@link Fragment} subclass.
 * Use the {@link SectionHolderFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class SectionHolderFragment extends Fragment implements TabLayout.OnTabSelectedListener, ViewPager.OnPageChangeListener {

    /**
     * Held only in a field, not in the arguments, so a fragment re-created by the system comes
     * back with sections null; hasSections reports this.
     */
    private List<NavItem> sections;

    private ViewPager viewPager;
    private TabLayout tabLayout;

    /**
     * -1 means that no page change is waiting to be reported.
     */
    private int pendingPosition = -1;

    /**
     * This stays null when the host activity does not implement OnSectionSelectedListener, and
     * selections are then never reported.
     */
    private OnSectionSelectedListener sectionSelectedListener;

    private PagerAdapterFactory pagerAdapterFactory;

    public SectionHolderFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @return A new instance of fragment SectionHolderFragment.
     */
    public static SectionHolderFragment newInstance(List<NavItem> items, PagerAdapterFactory factory) {
        SectionHolderFragment fragment = new SectionHolderFragment();
        fragment.setSections(items);
        fragment.setPagerAdapterFactory(factory);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        if (getActivity() instanceof OnSectionSelectedListener) {
            sectionSelectedListener = (OnSectionSelectedListener) getActivity();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // With no container there is no view, so onViewCreated and the pager setup do not run.
        if (container == null) {
            return null;
        }

        return inflater.inflate(R.layout.fragment_section_holder, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setupViewPager(view);
        setupTabLayout(view);
    }


    /**
     * Only stores the list; the pager is not rebuilt until onViewCreated or updateSections runs.
     */
    public void setSections(List<NavItem> items) {
        this.sections = items;
    }

    public boolean hasSections() {
        return sections != null;
    }

    public void setPagerAdapterFactory(PagerAdapterFactory pagerAdapterFactory) {
        this.pagerAdapterFactory = pagerAdapterFactory;
    }

    /**
     * If the view already exists, the pager and tabs are rebuilt at once with a new adapter;
     * otherwise the values wait for onViewCreated.
     */
    public void updateSections(List<NavItem> items, PagerAdapterFactory factory) {

        this.setSections(items);
        this.setPagerAdapterFactory(factory);

        View view = getView();

        if (view != null) {
            this.setupViewPager(view);
            this.setupTabLayout(view);
        }
    }


    private void setupViewPager(View view) {
        // Without a factory, the exception is caught right here, so it is only logged and no
        // adapter is set.
        if (pagerAdapterFactory == null) {
            NullPointerException exception;
            try {
                exception = new NullPointerException("You must set the PagerAdapterFactory.");
                throw exception;
            } catch (NullPointerException e) {
                e.printStackTrace();
            }
        }
        else {
            viewPager = (ViewPager) view.findViewById(R.id.viewpager_sections);
            // The adapter gets the child FragmentManager, so the page fragments belong to this
            // fragment rather than to the activity.
            viewPager.setAdapter(pagerAdapterFactory.createAdapter(this.getChildFragmentManager(), sections));
            viewPager.addOnPageChangeListener(this);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Only records the page; reporting waits until the scroll goes idle.
        pendingPosition = position;
    }

    @Override
    public void onPageScrollStateChanged(int state) {

        // Reports once per settled swipe. Swiping from page 0 to 2 sets pendingPosition to 2, and
        // the next IDLE calls onSectionSelected(2, sections.get(2)) and resets it to -1. Later
        // idle states then report nothing until another page is selected.
        if (state == ViewPager.SCROLL_STATE_IDLE && pendingPosition != -1) {

            if (sectionSelectedListener != null) {
                sectionSelectedListener.onSectionSelected(pendingPosition, sections.get(pendingPosition));
            }

            pendingPosition = -1;
        }
    }

    private void setupTabLayout(View view) {
        tabLayout = (TabLayout) view.findViewById(R.id.tablayout_sections);
        // With autoRefresh false, the tabs are built from the adapter now and are not rebuilt when
        // its data set changes.
        tabLayout.setupWithViewPager(viewPager, false);
        tabLayout.addOnTabSelectedListener(this);

        // bind tabCount number of views
        LayoutInflater inflater = LayoutInflater.from(getContext());
        // Each tab's binding is kept in its tag so that onTabSelected and onTabUnselected can flip
        // its selected state; only tab 0 starts selected.
        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            SectionTabItemBinding binding = SectionTabItemBinding.inflate(inflater);
            binding.setSelected(i == 0);

            TabLayout.Tab tab = tabLayout.getTabAt(i);
            if (null != tab) {
                tab.setCustomView(binding.getRoot()).setTag(binding);
            }
        }
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        SectionTabItemBinding binding = (SectionTabItemBinding) tab.getTag();
        if (null != binding) {
            binding.setSelected(true);
        }
        // tab.getPosition() is used as an index into sections, so every tab position must be a
        // valid index there.
        Analytics.getInstance().trackArticleStory(getContext(), getContext().getString(R.string.analytics_brand_name),
                getContext().getString(R.string.analytics_site_name),
                AnalyticsHelper.AnalyticsEvent.TOP_NAV_ITEM.getLabel(),
                AnalyticsHelper.fromNavItem(sections.get(tab.getPosition())), null, null);
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
        SectionTabItemBinding binding = (SectionTabItemBinding) tab.getTag();
        if (null != binding) {
            binding.setSelected(false);
        }
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
    }



    public interface OnSectionSelectedListener {
        void onSectionSelected(int index, NavItem item);
    }

    /**
     * Called each time the pager is set up, so it must return a fresh adapter for the given child
     * FragmentManager and sections.
     */
    public interface PagerAdapterFactory {
        BaseTopicsPagerAdapter createAdapter(FragmentManager fm,
                                             List<NavItem> sections);
    }

    public static class LegacyPagerAdapterFactory implements PagerAdapterFactory {
        public BaseTopicsPagerAdapter createAdapter(FragmentManager fm, List<NavItem> sections) {
            return new SectionPagerAdapter(fm, sections);
        }
    }

    public static class DefaultPagerAdapterFactory implements PagerAdapterFactory {
        public BaseTopicsPagerAdapter createAdapter(FragmentManager fm, List<NavItem> sections) {
            return new GridSectionPagerAdapter(fm, sections);
        }
    }


}
