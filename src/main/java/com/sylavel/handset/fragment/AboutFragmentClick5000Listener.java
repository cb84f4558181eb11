package com.sylavel.handset.fragment;

import android.view.View;

final class AboutFragmentClick5000Listener implements View.OnClickListener {
  private final AboutFragment fragment;

  private AboutFragmentClick5000Listener(AboutFragment fragment) {
    this.fragment = fragment;
  }

  public static View.OnClickListener create(AboutFragment fragment) {
    return new AboutFragmentClick5000Listener(fragment);
  }

  @java.lang.Override
  public void onClick(View view) {
    fragment.onPrivacyClicked(view);
  }
}
