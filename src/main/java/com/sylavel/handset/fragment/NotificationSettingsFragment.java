/*
 * Shows five switches, one per notification category, each read from and saved to Preferences
 * under its own key: breaking_news, sport, entertainment, business and lifestyle. onViewCreated
 * titles the action bar, sets each switch from its stored value, then attaches one small listener
 * class per switch. Each listener calls the matching handler here, directly for the
 * package-private ones and through a static dispatcher for business and lifestyle. A handler saves
 * the switch's current state and, when the save reports failure, flips the switch back.
 */
package com.sylavel.handset.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.Switch;

import com.sylavel.handset.R;
import com.sylavel.handset.feed.Preferences;

/**
 * Allows users to set notification settings, one switch per category.
 */
public class NotificationSettingsFragment extends Fragment {

    /**
     * Set only in onViewCreated; the handlers read these rather than the buttonView they are
     * passed.
     */
    private Switch breakingNewsSwitch;
    private Switch sportSwitch;
    private Switch entertainmentSwitch;
    private Switch businessSwitch;
    private Switch lifestyleSwitch;

    public static NotificationSettingsFragment newInstance() {
        return new NotificationSettingsFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_notification, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        Context context = view.getContext();
        
        // the fragment activity should be an AppCompatActivity
        AppCompatActivity activity = (AppCompatActivity) getActivity();
        // The host must have a support action bar, since both calls use the result of
        // getSupportActionBar directly.
        activity.getSupportActionBar().setTitle(getString(R.string.label_notification));
        activity.getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        breakingNewsSwitch = (Switch) view.findViewById(R.id.breaking_news);
        // setChecked runs before the listener is attached, so loading the stored value does not
        // call the handler and write it back.
        breakingNewsSwitch.setChecked(Preferences.getExactTargetKey(context, "breaking_news"));
        breakingNewsSwitch.setOnCheckedChangeListener(BreakingNewsSwitchListener.create(this));

        sportSwitch = (Switch) view.findViewById(R.id.sport);
        sportSwitch.setChecked(Preferences.getExactTargetKey(context, "sport"));
        sportSwitch.setOnCheckedChangeListener(SportSwitchListener.create(this));

        entertainmentSwitch = (Switch) view.findViewById(R.id.entertainment);
        entertainmentSwitch.setChecked(Preferences.getExactTargetKey(context, "entertainment"));
        entertainmentSwitch.setOnCheckedChangeListener(EntertainmentSwitchListener.create(this));

        businessSwitch = (Switch) view.findViewById(R.id.business);
        businessSwitch.setChecked(Preferences.getExactTargetKey(context, "business"));
        businessSwitch.setOnCheckedChangeListener(BusinessSwitchListener.create(this));

        lifestyleSwitch = (Switch) view.findViewById(R.id.lifestyle);
        lifestyleSwitch.setChecked(Preferences.getExactTargetKey(context, "lifestyle"));
        lifestyleSwitch.setOnCheckedChangeListener(LifestyleSwitchListener.create(this));
    }


    // listeners for the categories switches

    final void onBreakingNewsChanged(CompoundButton buttonView, boolean isChecked) {
        // Saves the switch's current state; if setExactTargetKey returns false, the switch is
        // flipped back to its state before the tap, and that flip fires the listener again, which
        // saves the reverted value.
        if (!Preferences.setExactTargetKey(getContext(), "breaking_news", breakingNewsSwitch.isChecked())) {
            breakingNewsSwitch.setChecked(!breakingNewsSwitch.isChecked());
        }
    }

    /**
     * Same save-or-revert rule as above, under the sport key.
     */
    final void onSportChanged(CompoundButton buttonView, boolean isChecked) {
        if (!Preferences.setExactTargetKey(getContext(), "sport", sportSwitch.isChecked())) {
            sportSwitch.setChecked(!sportSwitch.isChecked());
        }
    }

    /**
     * Same save-or-revert rule, under the entertainment key.
     */
    final void onEntertainmentChanged(CompoundButton buttonView, boolean isChecked) {
        if (!Preferences.setExactTargetKey(getContext(), "entertainment", entertainmentSwitch.isChecked())) {
            entertainmentSwitch.setChecked(!entertainmentSwitch.isChecked());
        }
    }

    /**
     * Private, unlike the three handlers above, so its listener reaches it through
     * dispatchBusinessChanged.
     */
    private void onBusinessChanged(CompoundButton buttonView, boolean isChecked) {
        if (!Preferences.setExactTargetKey(getContext(), "business", businessSwitch.isChecked())) {
            businessSwitch.setChecked(!businessSwitch.isChecked());
        }
    }

    private void onLifestyleChanged(CompoundButton buttonView, boolean isChecked) {
        if (!Preferences.setExactTargetKey(getContext(), "lifestyle", lifestyleSwitch.isChecked())) {
            lifestyleSwitch.setChecked(!lifestyleSwitch.isChecked());
        }
    }

    // let the listener classes reach the private handlers

    static void dispatchBusinessChanged(NotificationSettingsFragment fragment, CompoundButton buttonView, boolean isChecked) {
        // Static and package-private, so BusinessSwitchListener can call the private handler on
        // the instance it holds.
        fragment.onBusinessChanged(buttonView, isChecked);
    }

    static void dispatchLifestyleChanged(NotificationSettingsFragment fragment, CompoundButton buttonView, boolean isChecked) {
        // Same bridge for LifestyleSwitchListener and the private lifestyle handler.
        fragment.onLifestyleChanged(buttonView, isChecked);
    }
}
