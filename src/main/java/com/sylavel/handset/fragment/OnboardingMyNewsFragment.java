/*
 * Fills the my news onboarding page with a two-line heading whose second line is tinted, a body
 * text and a next control. The control's listener calls back through the static dispatcher into
 * the private onNextClicked, which asks the host OnboardingActivity to show the following page.
 */
package com.sylavel.handset.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sylavel.handset.OnboardingActivity;
import com.sylavel.handset.R;

/**
 * Onboarding screen introducing my news. The next action moves on to the following onboarding page.
 */
public class OnboardingMyNewsFragment extends Fragment {

    public static OnboardingMyNewsFragment newInstance() {
        return new OnboardingMyNewsFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_onboarding_mynews, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        TextView heading = (TextView) view.findViewById(R.id.heading);
        TextView body = (TextView) view.findViewById(R.id.body);
        final View bottomNext = view.findViewById(R.id.bottom_next);

        String topText = getString(R.string.ob_introducing);
        String bottomText = getString(R.string.mynews);
        SpannableString spannable = new SpannableString(topText + "\n" + bottomText);
        // The span starts just past the newline, at topText.length() + 1, and runs to the end, so
        // only bottomText is tinted; with a 10-character topText it covers index 11 onward.
        spannable.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.ob_blue)), topText.length() + 1, spannable.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        heading.setText(spannable);
        body.setText(getString(R.string.ob_mynews_body));

        // The listener keeps a reference to this fragment and reaches onNextClicked through
        // dispatchNextClicked.
        bottomNext.setOnClickListener(OnboardingMyNewsNextClickListener.create(this));
    }


    /**
     * Moves on one page; the host must be an OnboardingActivity or the cast fails.
     */
    private void onNextClicked(View view) {
        ((OnboardingActivity) getActivity()).nextPage();
    }

    // lets the click listener class reach the private handler
    static void dispatchNextClicked(OnboardingMyNewsFragment fragment, View view) {
        fragment.onNextClicked(view);
    }
}
