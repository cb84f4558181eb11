/*
 * Shows two font pages, the system font setting and a custom size, in a ViewPager linked to a
 * TabLayout, and sets the action bar title with an up arrow. After linking, each tab's view is
 * replaced by a data-bound custom view whose binding is stored in the tab's tag. The tab selection
 * callbacks read that tag to switch the binding's selected state.
 */
package com.sylavel.handset.fragment;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.sylavel.handset.R;
import com.sylavel.handset.databinding.SectionTabItemBinding;

public class FontSettingsFragment extends Fragment implements TabLayout.OnTabSelectedListener {

    private ViewPager viewPager;
    TabLayout tabLayout;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        return inflater.inflate(R.layout.fragment_font_setting, container, false);
    }

    public static FontSettingsFragment newInstance() {

        return new FontSettingsFragment();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        final AppCompatActivity activity = (AppCompatActivity) getActivity();

        activity.getSupportActionBar().setTitle(getString(R.string.label_font_size));
        activity.getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        viewPager = (ViewPager) view.findViewById(R.id.font_settings_viewpager);
        tabLayout = (TabLayout) view.findViewById(R.id.font_tabs);

        // The adapter is given the fragment manager this fragment belongs to.
        FontSettingsPagerAdapter pagerAdapter = new FontSettingsPagerAdapter(getFragmentManager());

        viewPager.setAdapter(pagerAdapter);
        // The tabs are created here from the adapter's two page titles, so getTabAt(0) and
        // getTabAt(1) are only valid after this call.
        tabLayout.setupWithViewPager(viewPager);

        final LayoutInflater inflater = getActivity().getLayoutInflater();

        final SectionTabItemBinding tabView1 = SectionTabItemBinding.inflate(inflater);
        final SectionTabItemBinding tabView2 = SectionTabItemBinding.inflate(inflater);

        // setCustomView returns the same Tab, so setTag stores the binding on it, which is the tag
        // onTabSelected and onTabUnselected read back.
        tabLayout.getTabAt(0).setCustomView(tabView1.getRoot()).setTag(tabView1);
        tabLayout.getTabAt(1).setCustomView(tabView2.getRoot()).setTag(tabView2);

        tabLayout.addOnTabSelectedListener(this);
    }

    private class FontSettingsPagerAdapter extends FragmentStatePagerAdapter {


        public FontSettingsPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            // Two pages match the two tabs given custom views; getPageTitle and getItem only cover
            // positions 0 and 1.
            return 2;
        }

        @Override
        public CharSequence getPageTitle(int position) {

            return position == 0 ? FontSettingsFragment.this.getString(R.string.system_font_setting) :
                    position == 1 ? FontSettingsFragment.this.getString(R.string.custom_font) : "";
        }

        @Override
        public Fragment getItem(int position) {

            return position == 0 ? SystemFontSettingFragment.newInstance() :
                    position == 1 ? FontSizeFragment.newInstance() : null;
        }
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {

        // A tab without a stored binding has a null tag, which the check below skips.
        final SectionTabItemBinding binding = (SectionTabItemBinding) tab.getTag();

        if (binding != null) {
            binding.setSelected(true);
        }
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {

        final SectionTabItemBinding binding = (SectionTabItemBinding) tab.getTag();

        if (binding != null) {
            binding.setSelected(false);
        }
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
    }
}
