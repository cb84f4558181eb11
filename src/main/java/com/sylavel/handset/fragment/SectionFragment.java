/*
 * Base for screens that load one content section by slug through TcogApiClient and show it in a
 * RecyclerView with pull-to-refresh, a progress bar and an error view. Subclasses build the
 * section's NavItem in createSection and extend onSectionLoaded and onSectionError to render
 * results. The first load after view creation may use a cached response, while retry,
 * pull-to-refresh, reconnection and a reload after a long absence ask for the latest. When the
 * device is offline the error view registers a connectivity receiver that reloads once the network
 * returns. The static needsRefresh flag and SetRegistry's pending refreshes link onStop and
 * onResume so that a section reloads after at least ten minutes away.
 */
package com.sylavel.handset.fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.databinding.DataBindingUtil;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.CustomEvent;
import com.sylavel.android_analytics.Analytics;
import com.sylavel.api.config.ServiceLocator;
import com.sylavel.api.content.network.ConnectivityChecker;
import com.sylavel.api.content.model.tcog.TcogResponse;
import com.sylavel.api.content.service.tcog.TcogApiClient;
import com.sylavel.handset.R;
import com.sylavel.handset.analytics.AnalyticsHelper;
import com.sylavel.handset.config.AppConfig;
import com.sylavel.handset.config.NavItem;
import com.sylavel.handset.databinding.SectionErrorBinding;
import com.sylavel.handset.feed.AppUtils;
import com.sylavel.handset.feed.Preferences;
import com.sylavel.handset.SetRegistry;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

abstract public class SectionFragment extends Fragment {

    // Shared flag indicating section fragments need to be reloaded.
    public static boolean needsRefresh;

    protected ProgressBar progressBar;

    protected RecyclerView recyclerView;

    protected SectionErrorBinding errorView;

    /**
     * onViewCreated, reload, onStop and onResume all read section.slug, so section must be set by
     * onCreate or setSection before the view is created.
     */
    NavItem section;

    SwipeRefreshLayout swipeRefreshLayout;

    /**
     * Receiver for connectivity changes.
     */
    private BroadcastReceiver connectivityReceiver;

    /**
     * True if a broadcast receiver for connectivity change is registered.
     */
    private boolean receiverRegistered;

    /**
     * Set when the fragment becomes visible before its section or context is ready; onViewCreated
     * then sends the page view and clears it.
     */
    private boolean analyticsPending = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);

        Bundle args = getArguments();

        // A section already given through setSection isn't replaced, and without arguments the
        // field is left as it is.
        if (args == null || section != null) {
            return;
        }

        if (args.containsKey("bundle_key_slug")) {
            final String slug = args.getString("bundle_key_slug");
            // If no AppConfig is registered, section stays null.
            final AppConfig appConfig = (AppConfig) ServiceLocator.getInstance(getContext()).get(AppConfig.class);
            if (appConfig != null) {
                section = createSection(appConfig, slug);
            }
        }
    }

    @Override
    public void onDestroy() {
        // The receiver was registered on the activity, so it's unregistered while the activity is
        // still reachable; clearing the field means a later registration creates a new one.
        unregisterConnectivityReceiver();
        connectivityReceiver = null;
        super.onDestroy();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_section_default, container, false);
    }

    // Tracks the page when the section is known, otherwise defers tracking until the view exists.
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        if (isVisibleToUser) {

            if (section != null && getContext() != null) {
                Analytics.getInstance().trackSectionView(
                        getContext(),
                        getContext().getString(R.string.analytics_brand_name),
                        getContext().getString(R.string.analytics_site_name),
                        getContext().getString(R.string.analytics_page_name_prefix),
                        AnalyticsHelper.fromNavItem(section),
                        null);
            } else {
                analyticsPending = true;
            }
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        progressBar = (ProgressBar) view.findViewById(R.id.section_loading);

        recyclerView = (RecyclerView) view.findViewById(R.id.section_recycler);

        swipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.section_swipeToRefresh);

        swipeRefreshLayout.setOnRefreshListener(this::refreshContent);
        // progressBar must be looked up first, since setLoading reads it.
        setLoading(true);
        // The third argument is true only when SetRegistry has no loaded entry for this slug.
        // That is, the first load of a section fetches the latest, and later view recreations may
        // use a cached response.
        loadSection(
                section.slug,
                ConnectivityChecker.isConnected(getContext()),
                !SetRegistry.isLoaded(section.slug));

        if (analyticsPending) {

            Analytics.getInstance().trackSectionView(
                    getContext(),
                    getContext().getString(R.string.analytics_brand_name),
                    getContext().getString(R.string.analytics_site_name),
                    getContext().getString(R.string.analytics_page_name_prefix),
                    AnalyticsHelper.fromNavItem(section),
                    null);

            analyticsPending = false;
        }
    }

    private void refreshContent() {
        // While offline a pull just stops the spinner and no request is made.
        if (ConnectivityChecker.isConnected(getContext())) {
            loadSection(
                    section.slug,
                    true,
                    true);
        } else {
            swipeRefreshLayout.setRefreshing(false);
        }
    }

    /**
     * Displays the error view.
     */
    protected void showError() {
        if (getContext() == null) {
            return;
        }

        if (errorView == null) {
            // First error - inflate and add the view.
            errorView = DataBindingUtil.inflate(
                    LayoutInflater.from(getContext()),
                    R.layout.section_error,
                    (ViewGroup) getView(),
                    true);
            errorView.setClickListener(this::onRetryClick);
        } else {
            errorView.getRoot().setVisibility(View.VISIBLE);
        }

        // Set the message.
        final int stringResMessage;
        final int stringResTitle;

        // Only the no-network case registers the receiver, so a general error waits for the retry
        // button or a pull.
        if (AppUtils.isNetworkAvailable(getContext())) {
            stringResMessage = R.string.section_error_msg_general;
            stringResTitle = R.string.section_error_title_general;
        } else {
            stringResMessage = R.string.section_error_msg_no_network;
            stringResTitle = R.string.section_error_title_no_network;
            registerConnectivityReceiver();
        }

        errorView.messageText.setText(stringResMessage);
        errorView.titleText.setText(stringResTitle);
    }

    private void onRetryClick(View view) {
        reload();
    }

    /**
     * Hides the error view and unregisters the connectivity receiver.
     */
    protected void hideError() {
        if (errorView != null) {
            errorView.getRoot().setVisibility(View.GONE);
        }

        // Removing the receiver here means a successful load or a retry stops listening for
        // connectivity changes.
        unregisterConnectivityReceiver();
    }

    /**
     * Hides the error view and reloads the section data.
     */
    protected void reload() {
        hideError();
        setLoading(true);

        // A retry always asks for the latest content, whatever SetRegistry holds.
        loadSection(section.slug, ConnectivityChecker.isConnected(getContext()), true);
    }

    /**
     * Creates the connectivity change receiver (if it doesn't already exist).
     */
    private void createConnectivityReceiver() {
        if (connectivityReceiver == null) {
            connectivityReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    // A broadcast without the extra counts as connected and triggers a reload;
                    // while offline the swipe gesture is disabled.
                    boolean noConnectivity = intent.getBooleanExtra(
                            ConnectivityManager.EXTRA_NO_CONNECTIVITY, false);
                    if (!noConnectivity) {
                        if (swipeRefreshLayout != null) {
                            swipeRefreshLayout.setEnabled(true);
                        }
                        // Connected again - refresh the section.
                        reload();
                    } else {
                        if (swipeRefreshLayout != null) {
                            swipeRefreshLayout.setEnabled(false);
                        }
                    }
                }
            };
        }
    }

    /**
     * Registers a broadcast receiver to listen for connectivity changes.
     */
    private void registerConnectivityReceiver() {
        Activity activity = getActivity();

        // The flag keeps repeated showError calls from registering the same receiver twice.
        if (activity != null && !receiverRegistered) {
            createConnectivityReceiver();
            activity.registerReceiver(
                    connectivityReceiver,
                    new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
            receiverRegistered = true;
        }
    }

    /**
     * Unregisters the connectivity broadcast receiver if it has been registered.
     */
    private void unregisterConnectivityReceiver() {
        Activity activity = getActivity();

        if (activity != null && receiverRegistered && connectivityReceiver != null) {
            try {
                // An IllegalArgumentException for a receiver that is no longer registered is
                // ignored, and the flag is cleared either way.
                activity.unregisterReceiver(connectivityReceiver);
            } catch (IllegalArgumentException ignored) {
            }
            receiverRegistered = false;
        }
    }

    protected void loadSection(final String slug, boolean isOnline, boolean fetchLatest) {

        // The elapsed time is logged in whole seconds by integer division, so 1999 ms logs as 1.
        final long startTime = System.currentTimeMillis();

        Callback<TcogResponse> callback = new Callback<TcogResponse>() {
            @Override
            public void onResponse(
                    Call<TcogResponse> call,
                    Response<TcogResponse> response) {

                final long endTime = System.currentTimeMillis();

                Answers.getInstance().logCustom(
                        new CustomEvent("TCOG Request Success")
                                .putCustomAttribute("Time", (endTime - startTime) / 1000));

                if (response.isSuccessful()) {
                    onSectionLoaded(response);
                    // The slug is marked loaded only after a successful response, so later view
                    // creations pass fetchLatest as false.
                    SetRegistry.addLoaded(slug);
                } else {
                    //noinspection ConstantConditions
                    onSectionError(new RuntimeException(response.errorBody().toString()));
                }
            }

            @Override
            public void onFailure(Call<TcogResponse> call, Throwable t) {

                final long endTime = System.currentTimeMillis();

                Answers.getInstance().logCustom(
                        new CustomEvent("TCOG Request Failure")
                                .putCustomAttribute("Time", (endTime - startTime) / 1000));

                onSectionError(t);
            }
        };

        final boolean bustCache;

        // The cache-bust rule depends on the subclass. A feed or a sports grid never busts the
        // cache while offline, so the cached copy can be shown. Any other subclass follows
        // fetchLatest.
        if (this instanceof SectionFeedFragment) {

            // Both this branch and the sports branch reduce to fetchLatest && isOnline; for
            // example, fetchLatest true while offline gives false.
            bustCache = fetchLatest && isOnline;

        } else if (this instanceof SportsGridFragment) {

            if (isOnline) {
                bustCache = fetchLatest;
            } else {
                bustCache = false;
            }

        } else {
            bustCache = fetchLatest;
        }
        TcogApiClient.loadSection(
                getContext(),
                slug,
                getString(R.string.key_t_product),
                !isOnline,
                bustCache,
                callback);

    }

    protected void onSectionLoaded(Response<TcogResponse> response) {
        // This base version clears the refresh spinner and the error view; an override should call
        // it to keep that.
        swipeRefreshLayout.setRefreshing(false);
        hideError();
    }

    /**
     * Called when an error occurs getting the section data.
     */
    protected void onSectionError(Throwable error) {
        swipeRefreshLayout.setRefreshing(false);
        setLoading(false);
        showError();
    }


    protected abstract NavItem createSection(final AppConfig appConfig, final String slug);


    protected void setSection(NavItem section) {
        this.section = section;
    }

    protected void setLoading(boolean loading) {
        // bringToFront keeps the spinner above the list and any error view added later in the same
        // parent.
        progressBar.setVisibility(loading ? View.VISIBLE : View.GONE);
        if (loading) {
            progressBar.bringToFront();
        }
    }

    // Marks this section for a refresh check and stores the current time.
    @Override
    public void onStop() {
        super.onStop();
        // When the shared flag is set, this section is recorded in SetRegistry's pending
        // refreshes. The time is stored so that onResume() can measure the time spent away. Every
        // section overwrites the same timestamp.
        if (needsRefresh) {
            // Every section overwrites the same timestamp, so onResume measures from the most
            // recent stop.
            SetRegistry.addPendingRefresh(section.slug);

            Preferences.setBackgroundTimestamp(getContext(), System.currentTimeMillis());
        }
    }


    // Reloads the section if it was marked and enough time has passed since the stored time.
    @Override
    public void onResume() {
        super.onResume();
        if (needsRefresh && SetRegistry.isRefreshPending(section.slug)) {

            // The slug is removed even when the reload below is skipped, so a short absence ends
            // this section's pending refresh.
            SetRegistry.removePendingRefresh(section.slug);

            if (SetRegistry.isPendingRefreshEmpty()) {
                needsRefresh = false;
            }

            final long timeOfAppGoingToBackground = Preferences.getBackgroundTimestamp(getContext());

            final long timeSinceBackground = System.currentTimeMillis() - timeOfAppGoingToBackground;

            // 600000 ms is ten minutes; a section stopped at T and resumed at T plus nine minutes
            // isn't reloaded, while one resumed at T plus ten minutes clears its list, shows the
            // spinner and fetches the latest.
            if (timeSinceBackground >= 600000L) {
                recyclerView.setAdapter(null);
                setLoading(true);
                loadSection(
                        section.slug,
                        ConnectivityChecker.isConnected(getContext()),
                        true);
            }
        }
    }
}
