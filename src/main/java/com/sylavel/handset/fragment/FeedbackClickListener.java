/*
 * Passes every click on to SettingsFragment.onFeedbackClicked with the clicked view; the
 * constructor is private, so instances come only from create.
 */
package com.sylavel.handset.fragment;

import android.view.View;

final class FeedbackClickListener implements View.OnClickListener {
  private final SettingsFragment fragment;

  private FeedbackClickListener(SettingsFragment fragment) {
    this.fragment = fragment;
  }

  public static View.OnClickListener create(SettingsFragment fragment) {
    return new FeedbackClickListener(fragment);
  }

  @Override
  public void onClick(View view) {
    fragment.onFeedbackClicked(view);
  }
}
