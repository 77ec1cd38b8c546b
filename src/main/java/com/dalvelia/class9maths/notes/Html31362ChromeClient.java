package com.dalvelia.class9maths.notes;

import android.webkit.GeolocationPermissions;
import android.webkit.WebChromeClient;
import android.webkit.WebStorage;

/**
 * Provides chrome-specific hooks for controlling the behavior of the {@link android.webkit.WebView} for Htmls.
 */
final class Html31362ChromeClient extends WebChromeClient {
	/** The host. */
	final Html31362 host;

	/**
	 * Instantiates a new web page chrome client.
	 * 
	 * @param html
	 *            the html
	 */
	Html31362ChromeClient(Html31362 html) {

		host = html;
	}

	/**
	 * On exceeded database quota.
	 * 
	 * @param url
	 *            the url
	 * @param databaseIdentifier
	 *            the database identifier
	 * @param quota
	 *            the quota
	 * @param estimatedDatabaseSize
	 *            the estimated database size
	 * @param totalQuotaUsed
	 *            the total quota used
	 * @param quotaUpdater
	 *            the quota updater
	 */
	@Override
	public final void onExceededDatabaseQuota(String url, String databaseIdentifier, long quota, long estimatedDatabaseSize, long totalQuotaUsed,
			WebStorage.QuotaUpdater quotaUpdater) {

		// The new quota is twice the estimated size, regardless of the current quota or total
		// used. For example, an estimate of 5,000,000 bytes requests 10,000,000.
		quotaUpdater.updateQuota(estimatedDatabaseSize * 2);
	}

	/**
	 * On geolocation permissions show prompt.
	 * 
	 * @param origin
	 *            the origin
	 * @param callback
	 *            the callback
	 */
	@Override
	public final void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {

		// When geolocation is disabled the callback is never invoked. When enabled, the origin is
		// allowed for this request only and is not remembered.
		if (host.geolocationEnabled)
			callback.invoke(origin, true, false);
	}
}
