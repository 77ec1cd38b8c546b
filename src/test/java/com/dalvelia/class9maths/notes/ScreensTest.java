/*
 * Robolectric tests of what every screen in Screens.ALL does on its own. They cover the launcher
 * entries and their default pages, the NAVIGATION_PAGE extra and its refusal of parent segments,
 * and history kept across recreation. They also cover the back key, the refresh menu item, and
 * WebView resume and pause following the activity lifecycle. Each test loops over all screens and
 * builds a fresh activity for each one.
 */
package com.dalvelia.class9maths.notes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.view.KeyEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowWebView;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/** The screens' own jobs: open, navigate, keep, back, refresh and lifecycle. */
@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

	@Test
	public void eachLauncherEntryOpensItsDefaultPage() throws Exception {
		// Every launcher activity of the app's own package is collected by class name; there must
		// be exactly fifteen, and each screen in ALL must be among them.
		Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setPackage(RuntimeEnvironment.getApplication().getPackageName());
		List<String> entries = new ArrayList<>();
		for (ResolveInfo info : RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(launcher, 0)) {
			entries.add(info.activityInfo.name);
		}
		assertEquals(15, entries.size());
		for (Class<?> screen : Screens.ALL) {
			assertTrue(screen.getName(), entries.contains(screen.getName()));
			Activity activity = Screens.start(screen);
			assertEquals(Screens.defaultPage(screen), Screens.shadowWebView(activity).getLastLoadedUrl());
			// Reading one byte proves the default page is among the assets and not empty, since
			// read returns -1 at once for an empty file.
			try (InputStream page = activity.getAssets().open(screen.getSimpleName() + "/index.html")) {
				assertTrue(page.read() >= 0);
			}
		}
	}

	@Test
	public void pageExtraLoadsUnderTheAssetFolder() {
		for (Class<?> screen : Screens.ALL) {
			Activity activity = Screens.build(screen, "/chapter/page.html").setup().get();
			assertEquals("file:///android_asset/" + screen.getSimpleName() + "/chapter/page.html",
					Screens.shadowWebView(activity).getLastLoadedUrl());
		}
	}

	@Test
	public void aPageWithAParentSegmentShowsTheDefaultPage() {
		for (Class<?> screen : Screens.ALL) {
			// Each of these pages carries a parent segment, written plainly, percent-encoded in
			// upper or lower case, or with backslash separators; each must fall back to the
			// default page.
			for (String page : new String[] { "/../secret.html", "/a/%2E%2E/%2e%2e/secret.html", "/a\\..\\b.html" }) {
				Activity activity = Screens.build(screen, page).setup().get();
				assertEquals(page, Screens.defaultPage(screen), Screens.shadowWebView(activity).getLastLoadedUrl());
			}
			// Two dots inside a segment name do not form a parent segment, so this page loads as
			// given.
			Activity activity = Screens.build(screen, "/a..b/c.html").setup().get();
			assertEquals("file:///android_asset/" + screen.getSimpleName() + "/a..b/c.html",
					Screens.shadowWebView(activity).getLastLoadedUrl());
		}
	}

	@Test
	public void recreationRestoresTheSavedHistory() {
		for (Class<?> screen : Screens.ALL) {
			ActivityController<? extends Activity> controller = Screens.build(screen, null).setup();
			// An entry is pushed onto the shadow's history, then the state is saved into a bundle
			// and the activity recreated; the new WebView's current item must be that entry.
			Screens.shadowWebView(controller.get()).pushEntryToHistory("file:///android_asset/saved.html");
			Bundle saved = new Bundle();
			controller.saveInstanceState(saved).recreate();
			assertEquals(screen.getName(), "file:///android_asset/saved.html",
					Screens.webView(controller.get()).copyBackForwardList().getCurrentItem().getUrl());
			// The activity's own state, its views' among it, is saved beside the history.
			assertTrue(screen.getName(), saved.containsKey("android:viewHierarchyState"));
		}
	}

	@Test
	public void backWalksTheHistoryThenCloses() {
		for (Class<?> screen : Screens.ALL) {
			Activity activity = Screens.start(screen);
			ShadowWebView webView = Screens.shadowWebView(activity);
			webView.pushEntryToHistory("file:///android_asset/one.html");
			webView.pushEntryToHistory("file:///android_asset/two.html");
			// With history present, the first back press calls goBack once and keeps the activity
			// open.
			pressBack(activity);
			assertEquals(1, webView.getGoBackInvocations());
			assertFalse(activity.isFinishing());

			// Once the WebView reports no history, back must not call goBack again and must finish
			// the activity.
			webView.setCanGoBack(false);
			pressBack(activity);
			assertEquals(1, webView.getGoBackInvocations());
			assertTrue(screen.getName(), activity.isFinishing());
		}
	}

	/**
	 * Both key down and key up are sent, so the press is complete whether the screen acts on the
	 * down or the up event.
	 */
	private static void pressBack(Activity activity) {
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
	}

	@Test
	public void refreshItemReloads() {
		for (Class<?> screen : Screens.ALL) {
			Activity activity = Screens.start(screen);
			assertTrue(shadowOf(activity).clickMenuItem(R.id.refresh));
			assertEquals(screen.getName(), 1, Screens.shadowWebView(activity).getReloadInvocations());
		}
	}

	@Test
	public void resumeAndPauseReachTheWebView() {
		for (Class<?> screen : Screens.ALL) {
			// Only create has run, so the WebView's onResume has not yet been called; resume must
			// call it, and pause must call onPause.
			ActivityController<? extends Activity> controller = Screens.build(screen, null).create();
			ShadowWebView webView = Screens.shadowWebView(controller.get());
			assertFalse(webView.wasOnResumeCalled());
			controller.start().resume();
			assertTrue(screen.getName(), webView.wasOnResumeCalled());
			assertFalse(webView.wasOnPauseCalled());
			controller.pause();
			assertTrue(screen.getName(), webView.wasOnPauseCalled());
		}
	}
}
