/*
 * Passes every click on to AboutFragment.onTermsClicked with the clicked view; the constructor is
 * private, so instances come only from create.
 */
package com.sylavel.handset.fragment;

import android.view.View;

final class TermsClickListener implements View.OnClickListener {
  private final AboutFragment fragment;

  private TermsClickListener(AboutFragment fragment) {
    this.fragment = fragment;
  }

  public static View.OnClickListener create(AboutFragment fragment) {
    return new TermsClickListener(fragment);
  }

  @Override
  public void onClick(View view) {
    fragment.onTermsClicked(view);
  }
}
