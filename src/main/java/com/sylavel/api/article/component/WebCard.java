/*
 * Shows either a URL or an HTML string in a WebView row and reports the first touch on it to an
 * ArticleActionListener. Each bind installs a new WebViewClient. That client keeps the initial
 * page load in the WebView, then hands later link navigations to an external activity when one can
 * handle them. WebViewHolder configures the WebView once, and WebTouchListener routes its touches
 * back to the holder for tracking.
 */
package com.sylavel.api.article.component;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.sylavel.api.article.R;
import com.sylavel.api.article.fragment.ArticleActionListener;

import java.util.List;

public class WebCard extends ComponentRow {

    private String content;
    /**
     * True means content is a URL to load; false means content is HTML markup.
     */
    private boolean isUrl;
    private final String trackingId;
    public final ArticleActionListener listener;

    public WebCard(Context context, String content, boolean isUrl,
            TextStyle styleProvider, String trackingId, ArticleActionListener listener) {
        super(context, SectionType.WEBVIEW, R.layout.row_web, styleProvider);
        this.isUrl = isUrl;
        this.content = content;
        this.trackingId = trackingId;
        this.listener = listener;
    }

    @Override
    public void bindViewHolder(RecyclerView.ViewHolder viewHolder) {
        // The listener and tracking id are rebound on every bind, so a recycled holder reports for
        // the card it now shows.
        WebViewHolder webViewHolder = (WebViewHolder) viewHolder;
        webViewHolder.bind(this.listener, trackingId);
        webViewHolder.webView.setWebViewClient(new WebViewClient() {

            // once the first load is done, followed links are handed to an external app
            private boolean pageFinished;

            // Set on the first finished load and never cleared for this client, so every later
            // navigation is checked for an external handler.
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                this.pageFinished = true;
            }

            @TargetApi(Build.VERSION_CODES.LOLLIPOP)
            @Override
            public boolean shouldOverrideUrlLoading(WebView view,
                    WebResourceRequest request) {
                // On Lollipop and later this is the overload that gets called. Before the first
                // load finishes, and whenever no external app accepts the URL, returning false
                // lets the WebView load it itself.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    return this.pageFinished && openExternally(view, request.getUrl());
                }
                return false;
            }

            @SuppressWarnings("deprecation")
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Until the first page has finished, the default behaviour applies, so redirects
                // of the initial load stay in the WebView.
                if (!this.pageFinished) {
                    return super.shouldOverrideUrlLoading(view, url);
                }

                return openExternally(view, Uri.parse(url));
            }

        });

        if (this.isUrl) {
            webViewHolder.webView.loadUrl(this.content);
        } else {
            // The base URL lets relative references in the HTML resolve; the history URL is null.
            webViewHolder.webView.loadDataWithBaseURL("http://www.google.com/", this.content,
                    "text/html", "UTF-8", null);
        }
    }

    /**
     * Builds a browsable VIEW intent for the URI and starts it only if some activity resolves it.
     * The return value tells the WebView whether the navigation was taken over.
     */
    private boolean openExternally(WebView view, Uri uri) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addCategory(Intent.CATEGORY_BROWSABLE);
        intent.setData(uri);
        boolean handled = false;

        PackageManager pm = view.getContext().getPackageManager();
        if (pm != null) {
            List<ResolveInfo> handlers = pm.queryIntentActivities(intent, 0);
            if (handlers.size() > 0) {
                view.getContext().startActivity(intent);
                handled = true;
            }
        }

        return handled;
    }

    @Override
    protected RecyclerView.ViewHolder createViewHolder(View v) {
        return new WebViewHolder(v);
    }

    /**
     * Not clickable, so a SectionContainer attaches no click listener and taps go to the WebView
     * itself.
     */
    @Override
    public boolean isClickable() {
        return false;
    }


    public static class WebViewHolder extends RecyclerView.ViewHolder {

        public WebView webView;

        private ArticleActionListener listener;
        private String trackingId;
        private boolean tracked = false;

        public WebViewHolder(View v) {
            super(v);
            this.webView = (WebView) v.findViewById(R.id.webviewrow);
            // The wide viewport combined with overview mode fits the page to the view's width.
            this.webView.getSettings().setJavaScriptEnabled(true);
            this.webView.setInitialScale(1);
            this.webView.getSettings().setUseWideViewPort(true);
            this.webView.getSettings().setLoadWithOverviewMode(true);
            this.webView.setVerticalScrollBarEnabled(false);
            this.webView.setHorizontalScrollBarEnabled(false);
            this.webView.getSettings().setAppCacheEnabled(true);
            // The suffix is appended to the cache directory's path rather than placed inside it; a
            // cache directory ending in /cache gives a path ending in /cache_webview_cache.
            this.webView.getSettings().setAppCachePath(v.getContext().getCacheDir().getPath() + "_webview_cache");
            this.webView.getSettings().setDomStorageEnabled(true);
            // Cached content is used whenever it is present, even if expired, and the network only
            // when nothing is cached.
            this.webView.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                this.webView.getSettings().setMixedContentMode(0);
            }

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                // Lets embedded media start playing without a tap.
                this.webView.getSettings().setMediaPlaybackRequiresUserGesture(false);
            }

            this.webView.setOnTouchListener(WebTouchListener.create(this));
        }

        @SuppressWarnings({ "unused", "RedundantIfStatement" })
        boolean onTouch(View view, MotionEvent motionEvent) {
            if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                if (!this.tracked && this.listener != null) {
                    this.listener.onLinkAction("iframe", this.trackingId);
                    this.tracked = true;
                }
            }
            return false;
        }

        public void bind(ArticleActionListener listener, String trackingId) {
            this.listener = listener;
            this.trackingId = trackingId;
        }
    }
}
