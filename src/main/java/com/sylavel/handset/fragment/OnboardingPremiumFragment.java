/*
 * Fills the premium onboarding page with a tinted two-line heading, body text, a start button and
 * a login row, hiding the login row and existing-user message when a session is already logged in.
 * Either click marks onboarding as shown. Start opens MainActivity and finishes the host, while
 * login opens LoginActivity for a result. When that result comes back OK or cancelled, the same
 * MainActivity launch and finish follows, so the user leaves onboarding either way.
 */
package com.sylavel.handset.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sylavel.api.article.util.TypefaceCache;
import com.sylavel.api.auth.session.UserSession;
import com.sylavel.handset.LoginActivity;
import com.sylavel.handset.MainActivity;
import com.sylavel.handset.R;
import com.sylavel.handset.feed.Preferences;

/**
 * Onboarding screen offering premium access. Existing users who are not logged in can log in from here.
 */
public class OnboardingPremiumFragment extends Fragment implements View.OnClickListener {

    public static OnboardingPremiumFragment newInstance() {
        return new OnboardingPremiumFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_onboarding_premium, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        TextView heading = (TextView) view.findViewById(R.id.heading);
        TextView body = (TextView) view.findViewById(R.id.body);
        LinearLayout loginLayout = (LinearLayout) view.findViewById(R.id.layout_button_login);

        String topText = getString(R.string.ob_fullaccess);
        String bottomText = getString(R.string.premium_masthead);
        SpannableString spannable = new SpannableString(topText + "\n" + bottomText);
        // As on the my news page, the tint runs from just after the newline to the end, covering
        // only bottomText.
        spannable.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.ob_blue)), topText.length() + 1, spannable.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        heading.setText(spannable);
        body.setText(getString(R.string.ob_premium_body));

        Button startButton = (Button) view.findViewById(R.id.startButton);
        Typeface typeface = TypefaceCache.getTypeface(view.getContext(), getString(R.string.font_roboto_regular));
        startButton.setTypeface(typeface);
        startButton.setOnClickListener(this);
        loginLayout.setOnClickListener(this);

        // A GONE view cannot be clicked, so a logged-in user is left with only the start button
        // even though the login row keeps its listener.
        if(UserSession.getInstance(getContext()).isLoggedIn()){
            loginLayout.setVisibility(View.GONE);
            view.findViewById(R.id.existingUserMsg).setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {

        //flag the onboarding screen as having been seen
        Preferences.setOnboardingShown(getContext().getApplicationContext());

        // The flag is set above, before these checks, so either button marks onboarding as shown
        // before this screen is left.
        if(v.getId() == R.id.startButton){
            Intent intent = new Intent(getActivity(), MainActivity.class);
            startActivity(intent);
            getActivity().finish();
        }else if(v.getId() == R.id.layout_button_login) {
            Intent intent = new Intent(getActivity(), LoginActivity.class);
            // Started from the fragment rather than the activity, so the result comes back to this
            // fragment's onActivityResult under request code 1.
            startActivityForResult(intent, 1);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any other result code leaves the user on this page.
        if (requestCode == 1) {
            if (resultCode == Activity.RESULT_CANCELED || resultCode == Activity.RESULT_OK) {
                // The fragment may be detached when the result arrives, and getActivity() then
                // returns null.
                if(getActivity() != null){
                    Intent intent = new Intent(getActivity(), MainActivity.class);
                    startActivity(intent);
                    getActivity().finish();
                }
            }
        }
    }
}
