package com.dalvelia.class9maths.notes;

import android.webkit.GeolocationPermissions;
import android.webkit.WebChromeClient;
import android.webkit.WebStorage;

final class Html31357ChromeClient extends WebChromeClient {
	final Html31357 host;

	Html31357ChromeClient(Html31357 html) {
		host = html;
	}

	@Override
	public final void onExceededDatabaseQuota(String url, String databaseIdentifier, long quota, long estimatedDatabaseSize, long totalQuotaUsed,
			WebStorage.QuotaUpdater quotaUpdater) {
		// The new quota is twice the estimated size.
		quotaUpdater.updateQuota(estimatedDatabaseSize * 2);
	}

	@Override
	public final void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
		// Allowed for this request only, not remembered; never answered while geolocation is off.
		if (host.geolocationEnabled)
			callback.invoke(origin, true, false);
	}
}
