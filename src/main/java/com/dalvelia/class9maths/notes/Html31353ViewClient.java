/*
 * Mirrors page loads into the host: a page start sets showRefreshProgress and calls showProgress,
 * and a page finish clears the flag, hides progress and syncs cookies.
 */
package com.dalvelia.class9maths.notes;

import android.graphics.Bitmap;
import android.webkit.CookieSyncManager;
import android.webkit.WebView;

final class Html31353ViewClient extends LinkRoutingWebViewClient {
	final Html31353 host;

	Html31353ViewClient(Html31353 html) {
		super(html);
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
	boolean opensLinksExternally() {
		// Reads the host's flag on every call rather than caching it, so a change to
		// openLinksExternally applies to later calls.
		return host.openLinksExternally;
	}
}
