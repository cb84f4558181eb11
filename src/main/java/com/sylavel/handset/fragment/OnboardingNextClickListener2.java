package com.sylavel.handset.fragment;

import android.view.View;

/**
 * Listener for the my news onboarding 'next' click events.
 */
final class OnboardingNextClickListener2 implements View.OnClickListener {

    /**
     * Bound to one fragment instance for as long as the listener exists.
     */
    private final OnboardingMyNewsFragment fragment;

    private OnboardingNextClickListener2(OnboardingMyNewsFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Factory, since the constructor is private; callers only see the listener interface.
     */
    public static View.OnClickListener create(OnboardingMyNewsFragment parent) {
        return new OnboardingNextClickListener2(parent);
    }

    @Override
    public void onClick(View v) {
        // Goes through the static dispatcher because finishOnboarding is private to the fragment.
        OnboardingMyNewsFragment.dispatchFinishOnboarding(fragment, v);
    }
}
