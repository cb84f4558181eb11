/*
 * Shows the first onboarding page: a two-line heading whose second line is tinted, a body text,
 * and a next control that asks the host OnboardingActivity to move to the following page.
 */
package com.sylavel.handset.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sylavel.handset.OnboardingActivity;
import com.sylavel.handset.R;

public class OnboardingFragment extends Fragment  {

    public static OnboardingFragment newInstance() {
        return new OnboardingFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_onboarding, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        TextView heading = (TextView) view.findViewById(R.id.heading);
        TextView body = (TextView) view.findViewById(R.id.body);
        View next = view.findViewById(R.id.bottom_next);

        String welcomeMsg = getString(R.string.welcome_msg);
        String welcomeMasthead = getString(R.string.welcome_masthead);

        // Styling the heading

        SpannableString span = new SpannableString(welcomeMsg + "\n" + welcomeMasthead);

        // The span runs from the end of the welcome message to the end of the text, so it covers
        // the newline and the masthead. For example, a 7-character message and a 5-character
        // masthead give 13 characters, with positions 7 to 13 tinted. INCLUSIVE_EXCLUSIVE lets
        // text inserted at the span's start take the colour.
        span.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.ob_blue)), welcomeMsg.length(), span.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

        heading.setText(span);

        body.setText(getString(R.string.welcome_body));

        next.setOnClickListener(OnboardingNextClickListener.create(this));
    }

    /**
     * The host must be an OnboardingActivity, or the cast fails.
     */
    void onNextClicked(final View view) {
        ((OnboardingActivity)getActivity()).nextPage();
    }
}
