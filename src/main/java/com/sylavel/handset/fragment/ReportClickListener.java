package com.sylavel.handset.fragment;

import android.view.View;

/**
 * Click listener that hands every click on to the bug report handler of the given
 * SettingsFragment, passing the clicked view along.
 */
final class ReportClickListener implements View.OnClickListener {
  private final SettingsFragment fragment;

  private ReportClickListener(SettingsFragment fragment) {
    this.fragment = fragment;
  }

  /**
   * Callers see only the interface. Each click goes to onReportClicked of the fragment given here,
   * which stays referenced.
   */
  public static View.OnClickListener create(SettingsFragment fragment) {
    return new ReportClickListener(fragment);
  }

  @Override
  public void onClick(View view) {
    fragment.onReportClicked(view);
  }
}
