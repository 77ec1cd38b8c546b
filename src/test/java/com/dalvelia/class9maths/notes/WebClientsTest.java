/*
 * Robolectric tests of the screens' web clients, calling the installed WebViewClient,
 * WebChromeClient and DownloadListener callbacks directly. Link routing runs on one screen of each
 * routing client, first with unresolved intents accepted and then refused, so both the app path
 * and the WebView fallback are covered. Every screen is checked for progress display, a dial link,
 * the doubled quota and downloads. One screen is checked for geolocation answers and for a
 * download no app takes.
 */
package com.dalvelia.class9maths.notes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.util.ArrayList;
import java.util.List;

/** The screens' web clients: progress, links, downloads and page permissions. */
@RunWith(RobolectricTestRunner.class)
public class WebClientsTest {

	/**
	 * With checkActivities on, Robolectric throws ActivityNotFoundException for any started intent
	 * that no registered activity resolves, which drives the clients' no-app paths.
	 */
	private static void refuseUnresolvedIntents() {
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
	}

	@Test
	public void linksAreRoutedByScheme() {
		// Html31363 routes through UrlOverrideWebViewClient, Html31361 through LinkRoutingWebViewClient.
		routesLinksByScheme(Screens.start(Html31363.class));
		routesLinksByScheme(Screens.start(Html31361.class));
	}

	private static void routesLinksByScheme(Activity host) {
		// Checks are turned off first because the earlier call on Html31363 ends with them on;
		// here every start succeeds and is recorded.
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(false);
		String assetPage = "file:///android_asset/" + host.getClass().getSimpleName() + "/next.html";
		WebView view = Screens.webView(host);
		ShadowWebView webView = shadowOf(view);
		ShadowActivity activity = shadowOf(host);
		WebViewClient client = webView.getWebViewClient();

		assertTrue(client.shouldOverrideUrlLoading(view, "tel:0123"));
		assertEquals(Intent.ACTION_DIAL, activity.getNextStartedActivity().getAction());
		assertTrue(client.shouldOverrideUrlLoading(view, "mailto:a@b.c"));
		Intent mail = activity.getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, mail.getAction());
		assertEquals(Uri.parse("mailto:a@b.c"), mail.getData());
		assertTrue(client.shouldOverrideUrlLoading(view, "http://example.com/lesson.MP4?t=1"));
		Intent video = activity.getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, video.getAction());
		assertEquals("video/*", video.getType());
		assertTrue(client.shouldOverrideUrlLoading(view, "http://example.com/a.ogg#end"));
		assertEquals("audio/*", activity.getNextStartedActivity().getType());

		assertTrue(client.shouldOverrideUrlLoading(view, "http://example.com/page.html"));
		assertNull(activity.getNextStartedActivity());
		assertEquals("http://example.com/page.html", webView.getLastLoadedUrl());
		assertTrue(client.shouldOverrideUrlLoading(view, assetPage));
		// about:blank is not shown; the last loaded URL, the asset page, is loaded again.
		assertTrue(client.shouldOverrideUrlLoading(view, "about:blank"));
		assertEquals(assetPage, webView.getLastLoadedUrl());
		// The webkit asset folder is the one URL returned to the WebView's default handling.
		assertFalse(client.shouldOverrideUrlLoading(view, "file:///android_asset/webkit/"));

		refuseUnresolvedIntents();
		// With no dialer the tel link still counts as handled, and a dialer_not_available toast is
		// shown.
		assertTrue(client.shouldOverrideUrlLoading(view, "tel:0123"));
		assertEquals(host.getString(R.string.dialer_not_available), ShadowToast.getTextOfLatestToast());
		// For geo and vnd.youtube, the failed view intent falls back to loading the URL in the
		// WebView.
		assertTrue(client.shouldOverrideUrlLoading(view, "geo:0,0"));
		assertEquals("geo:0,0", webView.getLastLoadedUrl());
		assertTrue(client.shouldOverrideUrlLoading(view, "vnd.youtube:abc"));
		assertEquals("vnd.youtube:abc", webView.getLastLoadedUrl());
		// A media URL that no player takes falls through the scheme checks and is loaded in the
		// WebView.
		assertTrue(client.shouldOverrideUrlLoading(view, "http://example.com/song.mp3"));
		assertEquals("http://example.com/song.mp3", webView.getLastLoadedUrl());
	}

	@Test
	public void externalLinksFlagSendsNonAssetLinksToAnApp() {
		Html31363 urlOverrideHost = (Html31363) Screens.start(Html31363.class);
		// The flag is a field of the screen, set after start; the installed client reads it when a
		// link arrives.
		urlOverrideHost.openLinksExternally = true;
		sendsNonAssetLinksToAnApp(urlOverrideHost);
		Html31361 linkRoutingHost = (Html31361) Screens.start(Html31361.class);
		linkRoutingHost.openLinksExternally = true;
		sendsNonAssetLinksToAnApp(linkRoutingHost);
	}

	private static void sendsNonAssetLinksToAnApp(Activity host) {
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(false);
		String assetPage = "file:///android_asset/" + host.getClass().getSimpleName() + "/next.html";
		WebView view = Screens.webView(host);
		ShadowWebView webView = shadowOf(view);
		WebViewClient client = webView.getWebViewClient();

		assertTrue(client.shouldOverrideUrlLoading(view, assetPage));
		assertEquals(assetPage, webView.getLastLoadedUrl());
		assertNull(shadowOf(host).getNextStartedActivity());
		// A web link goes out as a view intent and is not loaded, so the last loaded URL is still
		// the asset page.
		assertTrue(client.shouldOverrideUrlLoading(view, "http://example.com/"));
		Intent intent = shadowOf(host).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertEquals(Uri.parse("http://example.com/"), intent.getData());
		assertEquals(assetPage, webView.getLastLoadedUrl());

		refuseUnresolvedIntents();
		// When no app can take the web link, it is loaded in the WebView instead.
		assertTrue(client.shouldOverrideUrlLoading(view, "http://example.com/"));
		assertEquals("http://example.com/", webView.getLastLoadedUrl());
	}

	@Test
	public void quotaIsDoubledAndGeolocationAnsweredOnlyWhenEnabled() {
		Html31360 host = (Html31360) Screens.start(Html31360.class);
		Html31360ChromeClient client = (Html31360ChromeClient) Screens.shadowWebView(host).getWebChromeClient();
		long[] quota = new long[1];
		// The quota updater is a lambda that stores the requested value in a one-element array,
		// since a lambda cannot assign a local variable.
		client.onExceededDatabaseQuota("file:///", "db", 10, 5_000_000L, 20, newQuota -> quota[0] = newQuota);
		assertEquals(10_000_000L, quota[0]);

		List<String> answers = new ArrayList<>();
		client.onGeolocationPermissionsShowPrompt("http://example.com",
				(origin, allow, retain) -> answers.add(origin + " " + allow + " " + retain));
		// Right after start geolocation is off, so the callback is not invoked at all.
		assertTrue(answers.isEmpty());
		host.geolocationEnabled = true;
		client.onGeolocationPermissionsShowPrompt("http://example.com",
				(origin, allow, retain) -> answers.add(origin + " " + allow + " " + retain));
		// Once enabled, the origin is allowed with retain false, so the choice is not remembered.
		assertEquals("[http://example.com true false]", answers.toString());
	}

	@Test
	public void eachScreenJoinsItsClients() {
		for (Class<?> screen : Screens.ALL) {
			String name = screen.getName();
			// Only create has run, so the activity has not yet built its options menu.
			ActivityController<? extends Activity> controller = Screens.build(screen, null).create();
			Activity host = controller.get();
			WebView view = Screens.webView(host);
			ShadowWebView webView = shadowOf(view);
			WebViewClient client = webView.getWebViewClient();

			// A load that began before the menu existed shows once the menu is built.
			client.onPageStarted(view, "file:///android_asset/a.html", null);
			controller.start().resume().visible();
			assertTrue(name, Screens.showsProgress(host));
			client.onPageFinished(view, "file:///android_asset/a.html");
			assertFalse(name, Screens.showsProgress(host));
			client.onPageStarted(view, "file:///android_asset/b.html", null);
			assertTrue(name, Screens.showsProgress(host));
			// Rebuilding the menu mid-load must keep the progress view, and rebuilding it after
			// the finish must drop it.
			host.invalidateOptionsMenu();
			assertTrue(name, Screens.showsProgress(host));
			client.onPageFinished(view, "file:///android_asset/b.html");
			host.invalidateOptionsMenu();
			assertFalse(name, Screens.showsProgress(host));

			assertTrue(client.shouldOverrideUrlLoading(view, "tel:0123"));
			assertEquals(name, Intent.ACTION_DIAL, shadowOf(host).getNextStartedActivity().getAction());

			long[] quota = new long[1];
			webView.getWebChromeClient().onExceededDatabaseQuota("file:///", "db", 0, 300, 0, newQuota -> quota[0] = newQuota);
			assertEquals(name, 600, quota[0]);

			// Every screen's download listener hands the URL to an app as a view intent, whatever
			// its type.
			webView.getDownloadListener().onDownloadStart("http://example.com/notes.pdf", "agent", "", "application/pdf", 10);
			Intent download = shadowOf(host).getNextStartedActivity();
			assertEquals(name, Intent.ACTION_VIEW, download.getAction());
			assertEquals(Uri.parse("http://example.com/notes.pdf"), download.getData());
		}
	}

	@Test
	public void downloadWithNoAppStartsNothing() {
		Activity host = Screens.start(Html31349.class);
		// With no app to take the download, no activity may be recorded and the callback must
		// return normally.
		refuseUnresolvedIntents();
		Screens.shadowWebView(host).getDownloadListener().onDownloadStart("http://example.com/notes.pdf", "agent", "", "application/pdf", 10);
		assertNull(shadowOf(host).getNextStartedActivity());
	}
}
