package com.dalvelia.class9maths.notes;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.webkit.CookieSyncManager;
import android.webkit.URLUtil;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

/**
 * Loads the pages' links in the WebView instead of a web browser, and hands the rest to apps.
 */
final class Html31353ViewClient extends WebViewClient {
	final Html31353 host;

	String lastUrl = "";

	Html31353ViewClient(Html31353 html, byte unused) {
		host = html;
	}

	@Override
	public final void onPageFinished(WebView view, String url) {
		host.showRefreshProgress = false;
		host.hideProgress();

		// Cookies are flushed after each finished page so they persist.
		CookieSyncManager.getInstance().sync();
	}

	@Override
	public final void onPageStarted(WebView view, String url, Bitmap favicon) {
		host.showRefreshProgress = true;
		host.showProgress();
	}

	@Override
	public final boolean shouldOverrideUrlLoading(WebView view, String url) {
		if (url != null && !url.equals("")) {
			Uri uri = Uri.parse(url);
			String scheme = null;

			boolean isMediaUrl = false;

			if (uri != null)
				scheme = uri.getScheme();

			Html31353 host = this.host;

			// Media URLs that no player takes fall through to the scheme checks.
			if (UrlActions.isMediaUrl(url)) {
				isMediaUrl = UrlActions.openMediaUrl(host, url);

				if (isMediaUrl) {
					return true;
				}
			}

			if (scheme != null) {
				if (scheme.equals("tel")) {
					try {
						Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse(url));

						host.startActivity(intent);
						lastUrl = url;

						return true;
					} catch (Exception e) {
						Toast.makeText(host.getApplicationContext(), R.string.dialer_not_available, Toast.LENGTH_SHORT).show();
						return true;
					}
				} else if (scheme.equals("mailto") || scheme.equals("geo") || scheme.equals("market")) {
					try {
						Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));

						host.startActivity(intent);
						lastUrl = url;

						return true;
					} catch (Exception e) {
						view.loadUrl(url); // there is no app to handle mailto/geo/market urls.

						lastUrl = url;

						return true;
					}
				} else if (scheme.equals("vnd.youtube")) { // YouTube app uri scheme.
					try {
						Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));

						host.startActivity(intent);
						lastUrl = url;

						return true;
					} catch (Exception e) {
						view.loadUrl(url); // there is no app to handle the url.

						lastUrl = url;

						return true;
					}
				}
			}
		}

		boolean result = false;

		// With pageLoaded set, asset URLs stay in the WebView and others go to an external app.
		if (host.pageLoaded) {
			try {
				if (URLUtil.isAssetUrl(url)) {
					view.loadUrl(url);

					lastUrl = url;
					result = true;
				} else {
					try {
						UrlActions.openExternally(view.getContext(), url);

						lastUrl = url;
						result = true;
					} catch (ActivityNotFoundException e) {
						view.loadUrl(url); // there is no app to handle the url.
						lastUrl = url;
						result = true;
					}
				}
			} catch (Exception e) {
				view.loadUrl(url);
				lastUrl = url;
				result = true;
			}
		} else {
			// The webkit asset folder URL alone is left to the WebView's default handling.
			if (!url.equals("file:///android_asset/webkit/")) {
				if (!url.equals("about:blank")) {
					view.loadUrl(url);

					lastUrl = url;
				} else {
					// about:blank is never shown; the previous URL is reloaded instead.
					view.loadUrl(lastUrl);
					url = lastUrl;
				}

				result = true;
			}
		}

		return result;
	}
}
