/*
 * A manual runner written as a test. It reads the screen and page system properties, defaulting to
 * Html31349 and no page, and starts that class from this package with Robolectric. It then prints
 * the activity title and the last URL its WebView loaded.
 */
package com.dalvelia.class9maths.notes;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts one screen with Robolectric as its host and prints its title and the URL its WebView
 * loaded: mvn -B test -Dtest=StartScreen -Dscreen=Html31349 [-Dpage=/index.html]
 */
@RunWith(RobolectricTestRunner.class)
public class StartScreen {
	@Test
	public void start() throws Exception {
		String screen = System.getProperty("screen", "Html31349");
		String page = System.getProperty("page");
		// Class.forName fails for an unknown screen name, and asSubclass throws ClassCastException
		// for a class that is not an Activity.
		Class<? extends Activity> cls = Class.forName(getClass().getPackage().getName() + "." + screen)
				.asSubclass(Activity.class);
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), cls);
		if (page != null) {
			intent.putExtra("com.dalvelia.class9maths.notes.NAVIGATION_PAGE", page);
		}
		Activity activity = Robolectric.buildActivity(cls, intent).setup().get();
		WebView webView = (WebView) activity.findViewById(R.id.webView1);
		System.out.println("screen: " + activity.getTitle());
		System.out.println("loaded: " + shadowOf(webView).getLastLoadedUrl());
	}
}
