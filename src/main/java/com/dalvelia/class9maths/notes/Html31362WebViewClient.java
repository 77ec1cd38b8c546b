/*
 * Mirrors page loads in the host screen. A page start sets the host's progressVisible flag and
 * shows action-bar progress, and a page finish clears both and syncs cookies. Link routing comes
 * from LinkRoutingWebViewClient, steered by the host's openLinksExternally flag.
 */
package com.dalvelia.class9maths.notes;

import android.graphics.Bitmap;
import android.webkit.CookieSyncManager;
import android.webkit.WebView;

final class Html31362WebViewClient extends LinkRoutingWebViewClient {
	final Html31362 host;

	Html31362WebViewClient(Html31362 html) {
		super(html);
		host = html;
	}

	@Override
	public final void onPageFinished(WebView view, String url) {
		host.progressVisible = false;
		host.hideActionBarProgress();

		// Cookies are flushed after each finished page so they persist.
		CookieSyncManager.getInstance().sync();
	}

	@Override
	public final void onPageStarted(WebView view, String url, Bitmap favicon) {
		host.progressVisible = true;
		host.showActionBarProgress();
	}

	@Override
	boolean opensLinksExternally() {
		return host.openLinksExternally;
	}
}
