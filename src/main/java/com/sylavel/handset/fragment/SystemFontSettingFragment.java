/*
 * Inflates the system font setting layout and, each time the view is created, records a page view
 * named "system settings" with the brand and site names from string resources.
 */
package com.sylavel.handset.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.sylavel.android_analytics.Analytics;
import com.sylavel.handset.R;

/**
 * Shows the system font setting layout and tracks the page view.
 */
public class SystemFontSettingFragment extends Fragment {


  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
                           Bundle savedInstanceState) {
    Analytics.getInstance().trackPageView(getContext(), getContext().getString(R.string.analytics_brand_name),
            getContext().getString(R.string.analytics_site_name),
            "system settings", null);
    return inflater.inflate(R.layout.fragment_system_font_setting, container, false);
  }

  /**
   * Takes no arguments, and the fragment has no fields of its own.
   */
  public static SystemFontSettingFragment newInstance() {
    SystemFontSettingFragment fragment = new SystemFontSettingFragment();
    return fragment;
  }
}
