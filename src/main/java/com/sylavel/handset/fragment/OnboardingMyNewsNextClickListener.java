package com.sylavel.handset.fragment;

import android.view.View;

/**
 * Listener for the my news onboarding 'next' click events.
 */
final class OnboardingMyNewsNextClickListener implements View.OnClickListener {

    /**
     * Bound to one fragment instance for as long as the listener exists.
     */
    private final OnboardingMyNewsFragment fragment;

    /**
     * The fragment reference is never cleared, so the listener keeps this fragment reachable while
     * any view holds it.
     */
    private OnboardingMyNewsNextClickListener(OnboardingMyNewsFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Factory, since the constructor is private; callers only see the listener interface.
     */
    public static View.OnClickListener create(OnboardingMyNewsFragment parent) {
        return new OnboardingMyNewsNextClickListener(parent);
    }

    @Override
    public void onClick(View v) {
        // Goes through the static dispatcher because onNextClicked is private to the fragment.
        OnboardingMyNewsFragment.dispatchNextClicked(fragment, v);
    }
}
