/*
 * Sends each download the WebView starts to UrlActions.openExternally, along with the host and the
 * download's URL.
 */
package com.dalvelia.class9maths.notes;

import android.content.ActivityNotFoundException;
import android.webkit.DownloadListener;

final class Html31357DownloadListener implements DownloadListener {
	final Html31357 host;

	Html31357DownloadListener(Html31357 html) {
		host = html;
	}

	@Override
	public final void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
		// The other arguments are unused. Only ActivityNotFoundException is swallowed, so any
		// other failure propagates to the caller.
		try {
			UrlActions.openExternally(host, url);
		} catch (ActivityNotFoundException e) {
			// No app can open the download.
		}
	}
}
