/*
 * Mirrors page loads into the host: a page start sets showProgress and shows the progress
 * indicator, and a page finish clears both and syncs cookies.
 */
package com.dalvelia.class9maths.notes;

import android.graphics.Bitmap;
import android.webkit.CookieSyncManager;
import android.webkit.WebView;

final class Html31352ViewClient extends LinkRoutingWebViewClient {
	final Html31352 host;

	Html31352ViewClient(Html31352 html) {
		super(html);
		host = html;
	}

	@Override
	public final void onPageFinished(WebView view, String url) {
		host.showProgress = false;
		host.hideProgressIndicator();

		// Cookies are flushed after each finished page so they persist.
		CookieSyncManager.getInstance().sync();
	}

	@Override
	public final void onPageStarted(WebView view, String url, Bitmap favicon) {
		host.showProgress = true;
		host.showProgressIndicator();
	}

	@Override
	boolean opensLinksExternally() {
		// Reads the host's flag on every call rather than caching it, so a change to
		// openLinksExternally applies to later calls.
		return host.openLinksExternally;
	}
}
