/*
 * Hosts SettingsFragment in one container; a chosen link replaces the container with the linked
 * page on the back stack, so Back returns to the list. The CAPI item opens a dialog instead of a
 * page. The toolbar's up arrow runs onBackPressed, so it pops an open page before leaving the
 * screen.
 */
package com.sylavel.handset;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.sylavel.handset.feed.AppConstants;
import com.sylavel.handset.fragment.AboutFragment;
import com.sylavel.handset.fragment.FaqFragment;
import com.sylavel.handset.fragment.FontSettingsFragment;
import com.sylavel.handset.fragment.NotificationSettingsFragment;
import com.sylavel.handset.fragment.SettingsFragment;
import com.sylavel.handset.fragment.WebViewFragment;

/**
 * Settings and the pages it links to: notifications, text size, about (terms, privacy), FAQ.
 */
public class SettingsActivity extends BaseActivity implements SettingsFragment.SettingsListener,
        AboutFragment.OnAboutActionListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar_settings);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(R.string.settings_title);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // Up goes through onBackPressed, so an open sub-page is popped first instead of closing
        // the activity.
        toolbar.setNavigationOnClickListener(v -> onBackPressed());
        // Only on first creation, so a restored back stack is not replaced by a fresh list.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.settings_container, SettingsFragment.newInstance()).commit();
        }
    }

    @Override
    public void onLinkSelected(AppConstants.SettingsItem item) {
        // CAPI shows a dialog, tagged "capi_id", and adds nothing to the back stack.
        if (item == AppConstants.SettingsItem.CAPI) {
            new CapiIdDialog().show(getSupportFragmentManager(), "capi_id");
            return;
        }
        // addToBackStack lets Back undo the replace and show the settings list again.
        getSupportFragmentManager().beginTransaction().replace(R.id.settings_container, pageOf(item))
                .addToBackStack(null).commit();
    }

    /**
     * Every value not matched above goes to the privacy web page, not only the privacy item.
     */
    private Fragment pageOf(AppConstants.SettingsItem item) {
        switch (item) {
            case NOTIFICATION:
                return NotificationSettingsFragment.newInstance();
            case FONT_SIZE:
                return FontSettingsFragment.newInstance();
            case ABOUT:
                return AboutFragment.newInstance();
            case FAQ:
                return FaqFragment.newInstance();
            case TERMS:
                return WebViewFragment.newInstance(getString(R.string.terms_url), getString(R.string.label_terms));
            default:
                return WebViewFragment.newInstance(getString(R.string.privacy_url), getString(R.string.label_privacy));
        }
    }

    /**
     * Shows the content API key the app uses, with a button to close it.
     */
    public static class CapiIdDialog extends DialogFragment {

        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            // Inflated with no parent because the AlertDialog hosts the view; the close button
            // dismisses the dialog through dismissDialog.
            View view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_capi_id, null);
            ((TextView) view.findViewById(R.id.capi_id)).setText(getString(R.string.content_api_key));
            view.findViewById(R.id.capi_close).setOnClickListener(CapiIdDialogCloseClickListener.create(this));
            return new AlertDialog.Builder(getContext()).setTitle(R.string.capi_id_title).setView(view).create();
        }

        void dismissDialog(View view) {
            dismiss();
        }
    }
}
