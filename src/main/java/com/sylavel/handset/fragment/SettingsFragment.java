/*
 * Shows the settings screen and acts on each row. Some rows are handed to the host activity as
 * SettingsItem values; others are handled here by signing out or opening login, launching the
 * subscribe URL, composing an email or opening the Play Store. The host must be an
 * AppCompatActivity implementing SettingsListener; onAttach enforces the listener and onDetach
 * clears it. onViewCreated gives each row a small listener class that calls the matching
 * package-private handler. The data binding holds the logged-in and account-hiding flags, which
 * are set at inflation and again after a logout attempt.
 */
package com.sylavel.handset.fragment;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sylavel.android_analytics.Analytics;
import com.sylavel.api.account.auth.AuthCallback;
import com.sylavel.api.account.auth.AuthResult;
import com.sylavel.api.auth.session.UserSession;
import com.sylavel.api.article.subscription.SubscriptionState;
import com.sylavel.api.config.ServiceLocator;
import com.sylavel.handset.LoginActivity;
import com.sylavel.handset.R;
import com.sylavel.handset.analytics.AnalyticsHelper;
import com.sylavel.handset.databinding.FragmentSettingsBinding;
import com.sylavel.handset.feed.AppConstants;
import com.sylavel.handset.feed.AppUtils;
import com.sylavel.handset.config.AppConfig;

import org.greenrobot.eventbus.EventBus;

public class SettingsFragment extends Fragment {

    private TextView textSizeView;
    /**
     * Read back by onAccountClicked and getUserStatusText, so those must run only after
     * onCreateView has created it.
     */
    public FragmentSettingsBinding binding;
    private View signInView, notificationView, settingsSubscribeView, aboutView, reportView, feedbackView, rateUsView, faqView;

    private SettingsListener listener;

    private UserSession authManager;

    public SettingsFragment() {
        authManager = UserSession.getInstance(getContext());
    }


    public static SettingsFragment newInstance() {
        SettingsFragment fragment = new SettingsFragment();
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentSettingsBinding.inflate(inflater, container, false);

        binding.setLoggedIn(authManager.isLoggedIn());
        // The account flag is set for subscribers, as the session reports at inflation.
        binding.setHideAccount(authManager.isSubscriber());

        return binding.getRoot();
    }
    @Override
    public void onAttach(Activity context) {
        super.onAttach(context);
        // The cast is checked on attach, so a wrong host fails at once with a clear message rather
        // than on the first row click.
        try {
            listener = (SettingsListener) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString()
                    + " must implement SettingsListener");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // From detach until the next attach, listener is null, so the handlers of the link rows
        // must not run then.
        listener = null;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The host must be an AppCompatActivity with a support action bar; otherwise these calls
        // throw.
        AppCompatActivity activity = (AppCompatActivity) getActivity();
        activity.getSupportActionBar().setTitle(getString(R.string.drawer_menu_settings));
        activity.getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        signInView = view.findViewById(R.id.sign_in);
        signInView.setOnClickListener(SignInClickListener.create(this));

        notificationView = view.findViewById(R.id.notification);
        notificationView.setOnClickListener(NotificationClickListener.create(this));

        textSizeView = (TextView) view.findViewById(R.id.text_size);
        textSizeView.setOnClickListener(TextSizeClickListener.create(this));

        settingsSubscribeView = view.findViewById(R.id.settings_subscribe);
        settingsSubscribeView.setOnClickListener(SettingsSubscribeClickListener.create(this));

        aboutView = view.findViewById(R.id.about);
        aboutView.setOnClickListener(AboutClickListener.create(this));

        reportView = view.findViewById(R.id.report);
        reportView.setOnClickListener(ReportClickListener.create(this));

        feedbackView = view.findViewById(R.id.feedback);
        feedbackView.setOnClickListener(FeedbackClickListener.create(this));

        rateUsView = view.findViewById(R.id.rate_us);
        rateUsView.setOnClickListener(RateUsClickListener.create(this));

        faqView = view.findViewById(R.id.faq);
        faqView.setOnClickListener(FaqClickListener.create(this));
    }

    /**
     * Signs out while logged in (the row reads "Log out"), otherwise opens login; the view argument is ignored.
     */
    void onAccountClicked(View view) {

        // The bound flag decides the branch, not the session, so the choice follows the state as
        // last shown.
        if (binding.getLoggedIn()) {

            // Logout needs an initialised session, so an uninitialised one is set up first.
            if (!authManager.isInitialized()) {
                //set default app API key and IdP site name from strings.xml
                String siteName = getString(R.string.idp_site_name);
                String clientKey = getString(R.string.person_api_key);
                authManager.init(clientKey, siteName, 86400000L, 86400000L);
            }

            authManager.logout(new AuthCallback() {
                @Override
                public void onSuccess(AuthResult result) {
                    // postSticky and post both send the same state: once before the binding is
                    // updated and once after.
                    EventBus.getDefault().postSticky(new SubscriptionState(result));
                    binding.setLoggedIn(authManager.isLoggedIn());
                    binding.setHideAccount(authManager.isSubscriber());

                    //announce
                    EventBus.getDefault().post(new SubscriptionState(result));

                    Activity context = getActivity();
                    if (context != null && !context.isFinishing()) {
                        // RESULT_OK is set only after a successful logout and only while the
                        // activity is still alive, so whoever started it for a result receives
                        // RESULT_OK.
                        context.setResult(Activity.RESULT_OK);
                    }
                }

                @Override
                public void onFailure(AuthResult result, int statusCode, String message) {
                    // A sticky copy stays on EventBus, so subscribers that register later still
                    // get the latest SubscriptionState.
                    EventBus.getDefault().postSticky(new SubscriptionState(result));

                    // On a server error the local session is cleared anyway, so the flags below
                    // come from the cleared session; on other failures they keep whatever the
                    // session still reports.
                    if (result == AuthResult.FAILURE_SERVER_ERROR) {
                        authManager.clearSession();
                    }

                    binding.setLoggedIn(authManager.isLoggedIn());
                    binding.setHideAccount(authManager.isSubscriber());

                }
            });

        } else {
            Intent intent = new Intent(getContext(), LoginActivity.class);
            // Started through the activity, so the login result with request code
            // RESULT_FIRST_USER reaches the activity, not this fragment.
            getActivity().startActivityForResult(intent, Activity.RESULT_FIRST_USER);
        }
    }

    void onNotificationClicked(View v) {
        listener.onLinkSelected(AppConstants.SettingsItem.NOTIFICATION);
    }

    void onTextSizeClicked(View v) {
        listener.onLinkSelected(AppConstants.SettingsItem.FONT_SIZE);
    }

    void onSubscribeClicked(View v) {

        // AppConfig is looked up on every click rather than cached.
        AppConfig subscriptionConfig = ServiceLocator.getInstance(getActivity()).get(AppConfig.class);
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(subscriptionConfig.getSubscribeUrl()));

        // The upgrade event is sent before the browser is started.
        Analytics.getInstance().trackArticleStory(getContext(), getContext().getString(R.string.analytics_brand_name),
                getContext().getString(R.string.analytics_site_name),
                AnalyticsHelper.AnalyticsEvent.USER_CLICKED_UPGRADE.getLabel(), null, null, null);

        startActivity(intent);
    }

    void onAboutClicked(View v) {
        listener.onLinkSelected(AppConstants.SettingsItem.ABOUT);
    }

    void onReportClicked(View v) {
        String to = getString(R.string.email_report);
        String cc = getString(R.string.email_cc_report);
        String subject = getString(R.string.email_title_bug);
        // The order of these arguments must match the placeholders in email_bug_template.
        String message = getString(R.string.email_bug_template,
                Build.MODEL, Build.VERSION.RELEASE,
                getString(R.string.short_app_name),
                AppUtils.getVersionName(getActivity()), getUserStatusText());
        sendEmailWithCc(to, cc, subject, message);
    }

    void onFeedbackClicked(View v) {
        String to = getString(R.string.email_report);
        String subject = getString(R.string.email_title_feedback, getString(R.string.short_app_name));
        String message = getString(R.string.email_feedback_template, getString(R.string.app_name));
        sendEmail(to, subject, message);
    }

    void onRateUsClicked(View v) {
        openPlayStore();
    }

    void onFaqClicked(View v) {
        listener.onLinkSelected(AppConstants.SettingsItem.FAQ);
    }

    /**
     * Same as sendEmailWithCc, with no CC.
     */
    void sendEmail(String to, String subject, String body) {
        sendEmailWithCc(to, null, subject, body);
    }

    void sendEmailWithCc(String to, String cc, String subject, String body) {
        // ACTION_SENDTO with a mailto URI matches only apps that handle the mailto scheme, and the
        // recipient goes into the URI itself rather than into an extra.
        Intent intent = new Intent(Intent.ACTION_SENDTO); // it's not ACTION_SEND
        intent.setData(Uri.fromParts("mailto", to, null));
        // NEW_TASK starts the mail app in its own task.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra(Intent.EXTRA_SUBJECT, subject);

        // EXTRA_CC takes a String array; a null cc or body leaves that extra out.
        if (cc != null) {
            intent.putExtra(Intent.EXTRA_CC, new String[]{cc});
        }

        if (body != null) {
            intent.putExtra(Intent.EXTRA_TEXT, body);
        }

        // The chooser is shown even when a default mail app is set.
        Intent chooser = Intent.createChooser(intent, getString(R.string.email_sending));
        startActivity(chooser);
    }

    String getUserStatusText() {
        // There are three outcomes: not logged in gives anonymous, logged in and subscribed gives
        // subscribed, and logged in without a subscription gives registered. Login comes from the
        // binding, subscription from the session.
        return !binding.getLoggedIn() ? getString(R.string.user_status_anonymous)
                : (authManager.isSubscriber() ? getString(R.string.user_status_subscribed)
                : getString(R.string.user_status_registered));
    }

    void openPlayStore() {
        // Both the market URI and the web fallback use this app's own package name as the id.
        Uri uri = Uri.parse("market://details?id=" + getActivity().getPackageName());
        Intent myAppLinkToMarket = new Intent(Intent.ACTION_VIEW, uri);
        // To count with Play market back stack, After pressing back button,
        // to taken back to our application, we need to add following flags to intent.
        myAppLinkToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                Intent.FLAG_ACTIVITY_NEW_DOCUMENT |
                Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
        try {
            startActivity(myAppLinkToMarket);
        } catch (ActivityNotFoundException e) {
            startActivity(new Intent(Intent.ACTION_VIEW,  // if market app is not installed in your device, open google play in browser
                    Uri.parse("http://play.google.com/store/apps/details?id=" + getActivity().getPackageName())));
        }
    }

    /**
     * Implemented by the host activity; it receives NOTIFICATION, FONT_SIZE, ABOUT or FAQ when the
     * matching row is clicked.
     */
    public interface SettingsListener {
        void onLinkSelected(AppConstants.SettingsItem settingsItem);
    }
}
