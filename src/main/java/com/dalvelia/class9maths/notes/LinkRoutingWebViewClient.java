package com.dalvelia.class9maths.notes;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.webkit.URLUtil;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

/**
 * Loads the pages' links in the WebView instead of a web browser, and hands the rest to apps: the
 * link routing of {@link UrlOverrideWebViewClient}, shared by the other screens' view clients.
 */
abstract class LinkRoutingWebViewClient extends WebViewClient {
	private final Activity activity;

	String lastUrl = "";

	LinkRoutingWebViewClient(Activity activity) {
		this.activity = activity;
	}

	/** The host's external-links flag: non-asset links go to an external app. */
	abstract boolean opensLinksExternally();

	@Override
	public final boolean shouldOverrideUrlLoading(WebView view, String url) {
		if (url != null && !url.equals("")) {
			// Media URLs that no player takes fall through to the scheme checks.
			if (UrlActions.isMediaUrl(url) && UrlActions.openMediaUrl(activity, url)) {
				return true;
			}

			String scheme = Uri.parse(url).getScheme();
			if ("tel".equals(scheme)) {
				try {
					activity.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse(url)));
					lastUrl = url;
				} catch (Exception e) {
					Toast.makeText(activity.getApplicationContext(), R.string.dialer_not_available, Toast.LENGTH_SHORT).show();
				}
				return true;
			}
			if ("mailto".equals(scheme) || "geo".equals(scheme) || "market".equals(scheme) || "vnd.youtube".equals(scheme)) {
				try {
					activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
				} catch (Exception e) {
					view.loadUrl(url); // there is no app to handle the url.
				}
				lastUrl = url;
				return true;
			}
		}

		// With the external-links flag set, asset URLs stay in the WebView and others go to an
		// external app; the WebView loads them only when no app can.
		if (opensLinksExternally()) {
			try {
				if (URLUtil.isAssetUrl(url)) {
					view.loadUrl(url);
				} else {
					UrlActions.openExternally(view.getContext(), url);
				}
			} catch (Exception e) {
				view.loadUrl(url); // there is no app to handle the url.
			}
			lastUrl = url;
			return true;
		}

		// The webkit asset folder URL alone is left to the WebView's default handling.
		if (url.equals("file:///android_asset/webkit/")) {
			return false;
		}
		if (url.equals("about:blank")) {
			// about:blank is never shown; the previous URL is reloaded instead.
			view.loadUrl(lastUrl);
		} else {
			view.loadUrl(url);
			lastUrl = url;
		}
		return true;
	}
}
