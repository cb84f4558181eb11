/*
 * Passes every click on to AboutFragment.onPrivacyClicked with the clicked view; the constructor
 * is private, so instances come only from create.
 */
package com.sylavel.handset.fragment;

import android.view.View;

final class PrivacyClickListener implements View.OnClickListener {
  private final AboutFragment fragment;

  private PrivacyClickListener(AboutFragment fragment) {
    this.fragment = fragment;
  }

  public static View.OnClickListener create(AboutFragment fragment) {
    return new PrivacyClickListener(fragment);
  }

  @Override
  public void onClick(View view) {
    fragment.onPrivacyClicked(view);
  }
}
