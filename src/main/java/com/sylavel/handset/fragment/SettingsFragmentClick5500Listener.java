package com.sylavel.handset.fragment;

import android.view.View;

/**
 * Click listener that hands every click on to the font size settings handler of the given
 * SettingsFragment, passing the clicked view along.
 */
final class SettingsFragmentClick5500Listener implements View.OnClickListener {
  private final SettingsFragment fragment;

  private SettingsFragmentClick5500Listener(SettingsFragment fragment) {
    this.fragment = fragment;
  }

  public static View.OnClickListener create(SettingsFragment fragment) {
    return new SettingsFragmentClick5500Listener(fragment);
  }

  @java.lang.Override
  public void onClick(View view) {
    fragment.onReportClicked(view);
  }
}
