/*
 * Adapts View.OnClickListener to OnboardingFragment, passing each click on the next control to the
 * fragment's onNextClicked.
 */
package com.sylavel.handset.fragment;

import android.view.View;

final class OnboardingNextClickListener implements View.OnClickListener {

    private final OnboardingFragment fragment;

    private OnboardingNextClickListener(final OnboardingFragment fragment) {
        this.fragment = fragment;
    }

    public static View.OnClickListener create(final OnboardingFragment fragment) {
        return new OnboardingNextClickListener(fragment);
    }

    @Override
    public void onClick(View view) {
        fragment.onNextClicked(view);
    }
}
