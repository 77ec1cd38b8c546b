/*
 * Helpers shared by the screen tests. ALL lists the screen classes, and launch and build turn a
 * launcher intent with an optional NAVIGATION_PAGE extra into a Robolectric controller. start runs
 * that controller through setup. The rest find the WebView and its shadow, a screen's default
 * asset page, and whether a ProgressBar is shown anywhere on screen.
 */
package com.dalvelia.class9maths.notes;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ProgressBar;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowWebView;

/** The fifteen screens and the steps the tests take with them. */
final class Screens {
	/**
	 * Extra key under which a screen receives the page to open, as a path under that screen's
	 * asset folder.
	 */
	static final String NAVIGATION_PAGE = "com.dalvelia.class9maths.notes.NAVIGATION_PAGE";

	/** The fifteen screens, in order. */
	static final Class<?>[] ALL = { Html31349.class, Html31350.class, Html31351.class, Html31352.class,
			Html31353.class, Html31354.class, Html31355.class, Html31356.class, Html31357.class, Html31358.class,
			Html31359.class, Html31360.class, Html31361.class, Html31362.class, Html31363.class };

	private Screens() {
	}

	/** The screen's launcher intent, with the page extra when one is given. */
	static Intent launch(Class<?> screen, String page) {
		Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setClass(RuntimeEnvironment.getApplication(), screen);
		return page == null ? intent : intent.putExtra(NAVIGATION_PAGE, page);
	}

	@SuppressWarnings("unchecked")
	static ActivityController<? extends Activity> build(Class<?> screen, String page) {
		// The unchecked cast holds only for classes that are Activity subclasses, as the tests
		// pass only entries of ALL.
		return Robolectric.buildActivity((Class<? extends Activity>) screen, launch(screen, page));
	}

	/** Started, resumed and with its options menu built. */
	static Activity start(Class<?> screen) {
		return build(screen, null).setup().get();
	}

	static WebView webView(Activity activity) {
		return (WebView) activity.findViewById(R.id.webView1);
	}

	static ShadowWebView shadowWebView(Activity activity) {
		return shadowOf(webView(activity));
	}

	static String defaultPage(Class<?> screen) {
		return "file:///android_asset/" + screen.getSimpleName() + "/index.html";
	}

	/** Whether the refresh item shows the indeterminate progress view. */
	static boolean showsProgress(Activity activity) {
		return contains(activity.getWindow().getDecorView(), ProgressBar.class);
	}

	/**
	 * Depth-first search of the view tree that returns true at the first view of the type that
	 * isShown. isShown also needs every ancestor visible, so a hidden ProgressBar, or one under a
	 * hidden parent, does not count.
	 */
	private static boolean contains(View view, Class<?> type) {
		if (type.isInstance(view) && view.isShown()) {
			return true;
		}
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				if (contains(group.getChildAt(i), type)) {
					return true;
				}
			}
		}
		return false;
	}
}
