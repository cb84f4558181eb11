/*
 * Shows one web page in a WebView, with a loading overlay, a retry button and back navigation
 * through the page history. newInstance sets url, title and overview mode both on fields and in
 * the arguments, and onCreateView reads them back from the arguments. onViewCreated configures the
 * WebView, starts the load and sets the action bar title. webViewClient toggles the overlay and,
 * on any reported error, swaps the WebView for the retry view. A click on the retry view shows the
 * WebView again and reloads.
 */
package com.sylavel.handset.fragment;

import android.annotation.TargetApi;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.SslErrorHandler;
import android.webkit.WebBackForwardList;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.sylavel.handset.R;

public class WebViewFragment extends Fragment implements View.OnClickListener {
    private WebView webView;
    private String url;
    private boolean overviewMode;
    private String title;

    private View retryView;

    /**
     * This overload and the next two all end in the three-argument factory, with the title
     * defaulting to null and overview mode to false.
     */
    public static WebViewFragment newInstance(String url) {
        return newInstance(url, false);
    }

    public static WebViewFragment newInstance(String url, boolean loadWithOverviewMode) {
        return newInstance(url, null, loadWithOverviewMode);
    }

    public static WebViewFragment newInstance(String url, String title) {
        return newInstance(url, title, false);
    }

    public static WebViewFragment newInstance(String url, String title, boolean loadWithOverviewMode) {
        WebViewFragment fragment = new WebViewFragment();
        fragment.setUrl(url);
        fragment.setOverviewMode(loadWithOverviewMode);
        fragment.setTitle(title);
        // Kept in the arguments too, so that a fragment the system recreates shows the same page.
        Bundle args = new Bundle();
        args.putString("url", url);
        args.putString("title", title);
        args.putBoolean("overview_mode", loadWithOverviewMode);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Without a container no view is made, and returning null also means onViewCreated is not
        // called.
        if (container == null) {
            return null;
        }
        if (getArguments() != null) {
            url = getArguments().getString("url");
            title = getArguments().getString("title");
            overviewMode = getArguments().getBoolean("overview_mode");
        }

        return inflater.inflate(R.layout.fragment_webview, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initWebView(view);

        loadUrl();
        setHasOptionsMenu(true);

        if (getActivity() instanceof AppCompatActivity && title != null) {
            AppCompatActivity activity = (AppCompatActivity) getActivity();
            activity.getSupportActionBar().setTitle(title);
            activity.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        retryView = view.findViewById(R.id.fabRetry);
        retryView.setOnClickListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();

        // The null checks cover lifecycle calls that come when no view was created, for example
        // when onCreateView returned null.
        if (webView != null) {
            webView.onResume();
        }
    }

    @Override
    public void onPause() {


        if (webView != null) {
            webView.onPause();
        }
        super.onPause();
    }

    @Override
    public void onDestroy() {


        if (webView != null) {
            webView.destroy();
        }
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        // Only the retry view is wired to this listener; a retry shows the WebView and loads the
        // same url again.
        if (v == retryView) {
            showWebView();
            loadUrl();
        }
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setOverviewMode(boolean overviewMode) {
        this.overviewMode = overviewMode;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Goes back to the nearest earlier history entry that is not about:blank and returns true. It
     * returns false, without navigating, when the WebView is hidden behind the retry view or no
     * such entry exists.
     */
    public boolean goBack() {
        boolean hasWebHistory = false;
        if (webView != null && webView.getVisibility() == View.VISIBLE) {
            WebBackForwardList history = webView.copyBackForwardList();
            int startIndex = history.getCurrentIndex();
            int backIndex = 0;

            // Example: with history [A, about:blank, B] at index 2, -1 lands on about:blank so the
            // loop goes on, -2 lands on A, and goBackOrForward(-2) returns to A. showRetry is one
            // source of about:blank entries.
            do {
                backIndex--;
                if (!webView.canGoBackOrForward(backIndex)) {
                    return hasWebHistory;
                }
            } while ("about:blank".equals(history.getItemAtIndex(startIndex + backIndex).getUrl()));
            webView.goBackOrForward(backIndex);
            hasWebHistory = true;
        }

        return hasWebHistory;
    }

    private void initWebView(View root) {
        webView = (WebView) root.findViewById(R.id.webViewMainContent);
        webView.setWebViewClient(webViewClient);

        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setAppCachePath(getActivity().getCacheDir().getAbsolutePath());
        webView.getSettings().setAppCacheEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setSupportZoom(true);
        // Overview mode is always on; when overviewMode is false, a wide viewport with an initial
        // scale of 1 is set as well.
        webView.getSettings().setLoadWithOverviewMode(true);
        if (!overviewMode) {
            webView.getSettings().setUseWideViewPort(true);
            webView.setInitialScale(1);
        }
        // Pinch zoom works, but the on-screen zoom buttons are hidden.
        webView.getSettings().setBuiltInZoomControls(true);
        webView.getSettings().setDisplayZoomControls(false);
        // File URLs may not read other files or other origins, while file and content URLs
        // themselves may still be loaded.
        webView.getSettings().setAllowFileAccessFromFileURLs(false);
        webView.getSettings().setAllowUniversalAccessFromFileURLs(false);
        webView.getSettings().setAllowFileAccess(true);
        webView.getSettings().setAllowContentAccess(true);
    }

    /**
     * Both onReceivedError overloads feed handleError: the older one with an int code, and the one
     * for API 23 on with the code taken from the WebResourceError.
     */
    WebViewClient webViewClient = new WebViewClient() {
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            setLoading(true);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            setLoading(false);
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            handleError(errorCode);
        }

        @TargetApi(Build.VERSION_CODES.M)
        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            super.onReceivedError(view, request, error);
            handleError(error.getErrorCode());
        }

        // Cancels the load instead of proceeding, then takes the same error path as other
        // failures, ending on the retry view.
        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handle, SslError error) {
            handle.cancel();
            handleError(-11);
        }
    };

    private void loadUrl() {
        // With no url nothing loads. Cookies are cleared right after the load starts, with
        // removeAllCookie before Lollipop and removeAllCookies from Lollipop on.
        if (url != null) {
            webView.loadUrl(url);
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                CookieManager.getInstance().removeAllCookie();
            } else {
                CookieManager.getInstance().removeAllCookies(null);
            }
        }
    }

    private void setLoading(boolean isLoading) {
        // getView is null once the view is destroyed, and page callbacks can still arrive then, so
        // the overlay is only touched while a view exists.
        View parentView = getView();
        if (parentView != null) {
            View overlay = parentView.findViewById(R.id.progressBarLoading);
            overlay.setVisibility(isLoading ? View.VISIBLE : View.GONE);
        }
    }

    private void handleError(int errorCode) {
        // Only the listed network-type codes show the no-network toast; every error, listed or
        // not, ends on the retry view.
        switch (errorCode) {
            case WebViewClient.ERROR_BAD_URL:
            case WebViewClient.ERROR_FAILED_SSL_HANDSHAKE:
            case WebViewClient.ERROR_TIMEOUT:
            case WebViewClient.ERROR_CONNECT:
            case WebViewClient.ERROR_HOST_LOOKUP:
                Toast.makeText(getActivity(), getResources().getString(R.string.dialog_msg_no_network), Toast.LENGTH_SHORT).show();
                break;
        }

        showRetry();
    }

    private void showRetry() {
        // Hiding the WebView makes goBack return false until showWebView runs; the history is
        // cleared and about:blank is loaded in place of the failed page.
        retryView.setVisibility(View.VISIBLE);
        webView.setVisibility(View.GONE);
        webView.clearHistory();
        webView.loadUrl("about:blank");
    }

    private void showWebView() {
        retryView.setVisibility(View.GONE);
        webView.setVisibility(View.VISIBLE);
    }
}
