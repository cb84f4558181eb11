package com.sylavel.handset.fragment;

import android.view.View;

/**
 * Click listener that forwards each click, with its view, to the AboutFragment handler for the
 * fragment it was created with.
 */
final class AboutFragmentClick4900Listener implements View.OnClickListener {
  private final AboutFragment fragment;

  private AboutFragmentClick4900Listener(AboutFragment fragment) {
    this.fragment = fragment;
  }

  public static View.OnClickListener create(AboutFragment fragment) {
    return new AboutFragmentClick4900Listener(fragment);
  }

  @java.lang.Override
  public void onClick(View view) {
    fragment.onTermsClicked(view);
  }
}
