/*
 * Shows the about screen: a version label, an action bar titled with an up arrow, and two tappable
 * rows for terms and privacy. The host activity is captured as the listener in onAttach and
 * released in onDetach. The two click handlers pass the matching settings item to that listener,
 * so they rely on the fragment being attached.
 */
package com.sylavel.handset.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sylavel.handset.R;
import com.sylavel.handset.feed.AppConstants;
import com.sylavel.handset.feed.AppUtils;

public class AboutFragment extends Fragment {

    public interface OnAboutActionListener {
        void onLinkSelected(AppConstants.SettingsItem item);
    }

    View termsView;
    View privacyView;
    private OnAboutActionListener mListener;

    public static AboutFragment newInstance() {
        return new AboutFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_about, container, false);
    }

    /**
     * The host activity must implement OnAboutActionListener.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // A host that does not implement the interface fails here, at attach time, with a
            // message naming the activity, rather than at the first click.
            mListener = (OnAboutActionListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString()
                    + " must implement OnAboutActionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Dropping the reference keeps the fragment from holding on to an activity it has left.
        mListener = null;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The host is cast to AppCompatActivity to set up its action bar. The version label set
        // below reads the app name, a space, "v" and the version name; for example, version name
        // 2.4.1 gives "<app name> v2.4.1".
        AppCompatActivity activity = (AppCompatActivity) getActivity();
        activity.getSupportActionBar().setTitle(getString(R.string.label_about));
        activity.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        ((TextView)view.findViewById(R.id.brand_version)).setText(getString(R.string.app_name) + " " + "v" + AppUtils.getVersionName(getActivity()));
        termsView = view.findViewById(R.id.terms_condition);
        termsView.setOnClickListener(TermsClickListener.create(this));
        privacyView = view.findViewById(R.id.privacy);
        privacyView.setOnClickListener(PrivacyClickListener.create(this));
    }

    void onTermsClicked(final View view) {
        mListener.onLinkSelected(AppConstants.SettingsItem.TERMS);
    }

    void onPrivacyClicked(final View view) {
        mListener.onLinkSelected(AppConstants.SettingsItem.PRIVACY);
    }
}
