/*
 * Passes every click on to SettingsFragment.onFaqClicked with the clicked view; the constructor is
 * private, so instances come only from create.
 */
package com.sylavel.handset.fragment;

import android.view.View;

final class FaqClickListener implements View.OnClickListener {
  private final SettingsFragment fragment;

  private FaqClickListener(SettingsFragment fragment) {
    this.fragment = fragment;
  }

  public static View.OnClickListener create(SettingsFragment fragment) {
    return new FaqClickListener(fragment);
  }

  @Override
  public void onClick(View view) {
    fragment.onFaqClicked(view);
  }
}
