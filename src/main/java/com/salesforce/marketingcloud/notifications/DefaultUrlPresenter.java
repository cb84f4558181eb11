/*
 * Activity that shows a notification message's URL in a WebView filling the screen.
 * intentForPresenter puts the message into the intent extra that onCreate reads back. The title
 * reads "Loading..." until the page finishes, then shows the page title or, failing that, the
 * message's alert text.
 */
package com.salesforce.marketingcloud.notifications;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Keep;
import android.text.TextUtils;
import android.view.Gravity;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

/**
 * <p/>
 * DefaultUrlPresenter contains the code necessary to display and load a URL in an Activity WebView.
 * <p/>
 */
public final class DefaultUrlPresenter extends Activity {

	@Keep
	public static Intent intentForPresenter(final Context context, NotificationMessage message) {
		return new Intent(context, DefaultUrlPresenter.class).putExtra(NotificationManager.EXTRA_MESSAGE, message);
	}

	/**
	 * Stays null unless the intent carried a message with a URL.
	 */
	WebView webView;

	@Override public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle("Loading...");

		LinearLayout layout = new LinearLayout(this);
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
		layout.setGravity(Gravity.CENTER);

		// Without a message or URL no WebView is created, and the empty layout stays up still
		// titled "Loading...".
		final NotificationMessage message = NotificationManager.extractMessage(getIntent());

		if (message != null && message.url() != null) {
			webView = new WebView(this);
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
			params.weight = 0.9f;
			webView.setLayoutParams(params);
			webView.loadUrl(message.url());
			webView.getSettings().setJavaScriptEnabled(true);
			layout.addView(webView);
			// An empty page title combined with a null alert leaves the title empty.
			webView.setWebViewClient(new WebViewClient() {
				@Override public void onPageFinished(WebView view, String url) {
					String title = view.getTitle();
					if (TextUtils.isEmpty(title)) {
						// Without a page title, fall back to the message's alert text.
						String alert = message.alert();
						setTitle(alert == null ? "" : alert);
					} else {
						setTitle(title);
					}

				}
			});
		}
		setContentView(layout);
	}
}
