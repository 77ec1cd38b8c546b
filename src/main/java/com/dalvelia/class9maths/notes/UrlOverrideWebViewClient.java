package com.dalvelia.class9maths.notes;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.webkit.CookieSyncManager;
import android.webkit.URLUtil;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

/**
 * Set the web Page to a WebView so that URLs are loaded internally instead of launching a web browser.
 */
final class UrlOverrideWebViewClient extends WebViewClient {
	/** The host. */
	final Html31363 host;

	/** The last url. */
	String lastUrl = "";

	/**
	 * Instantiates a new url override web view client.
	 * 
	 * @param html
	 *            the html
	 */
	UrlOverrideWebViewClient(Html31363 html) {

		host = html;
	}

	/**
	 * On load resource.
	 * 
	 * @param view
	 *            the view
	 * @param url
	 *            the url
	 */
	@Override
	public final void onLoadResource(WebView view, String url) {

	}

	/**
	 * On page finished.
	 * 
	 * @param view
	 *            the view
	 * @param url
	 *            the url
	 */
	@Override
	public final void onPageFinished(WebView view, String url) {

		host.progressVisible = false;
		host.hideActionBarProgress();

		// Cookies are flushed after each finished page so they persist.
		CookieSyncManager.getInstance().sync();
	}

	/**
	 * On page started.
	 * 
	 * @param view
	 *            the view
	 * @param url
	 *            the url
	 * @param favicon
	 *            the favicon
	 */
	@Override
	public final void onPageStarted(WebView view, String url, Bitmap favicon) {

		// The progress flag and action bar indicator are set here and cleared in onPageFinished.
		host.progressVisible = true;
		host.showActionBarProgress();
	}

	/**
	 * On received error.
	 * 
	 * @param view
	 *            the view
	 * @param errorCode
	 *            the error code
	 * @param description
	 *            the description
	 * @param failingUrl
	 *            the failing url
	 */
	@Override
	public final void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {

	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.webkit.WebViewClient#shouldInterceptRequest(android.webkit.WebView, java.lang.String)
	 */
	@Override
	public final WebResourceResponse shouldInterceptRequest(WebView view, String url) {

		return super.shouldInterceptRequest(view, url);
	}

	/**
	 * Override url loading.
	 * 
	 * @param view
	 *            the view
	 * @param url
	 *            the url
	 * @return true, if successful
	 */
	@Override
	public final boolean shouldOverrideUrlLoading(WebView view, String url) {

		if (url != null && !url.equals("")) {
			Uri uri = Uri.parse(url);
			String scheme = null;

			if (uri != null)
				scheme = uri.getScheme();

			// Media URLs are tried first. If openMediaUrl returns false, the URL falls through to
			// the scheme checks below.
			if (UrlActions.isMediaUrl(url)) {
				if (UrlActions.openMediaUrl(host, url)) {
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
						// Any failure to start the dialer still consumes the URL, but lastUrl is
						// left unchanged.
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
						// Let the invoked WebView process the
						// uri scheme.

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
						// Let the invoked WebView process the
						// uri scheme.

						lastUrl = url;

						return true;
					}
				}
			}
		}

		// This is reached for a null or empty URL, and for any scheme not handled above.
		boolean result = false;

		// With openLinksExternally set, asset URLs stay in the WebView and others go to an external app.
		// The WebView loads them only when no app can.
		if (host.openLinksExternally) {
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

						view.loadUrl(url); // there is no app to handle the url. Let the
						// invoked WebView process the uri scheme.
						lastUrl = url;
						result = true;
					}
				}
			} catch (Exception e) {
				view.loadUrl(url); // there is no app to handle the url. Let the
				// invoked WebView process the uri scheme.
				lastUrl = url;
				result = true;
			}
		} else {
			// Otherwise the WebView loads everything itself. The webkit asset folder URL alone
			// returns false, leaving it to the WebView's default handling.
			if (!url.equals("file:///android_asset/webkit/")) {
				if (!url.equals("about:blank")) {
					view.loadUrl(url);

					lastUrl = url;
				} else {
					// about:blank is never shown; the previous URL is reloaded instead.
					view.loadUrl(lastUrl); // keep last url
					url = lastUrl;
				}

				result = true;
			}
		}

		return result;
	}
}
