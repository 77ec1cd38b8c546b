// Stand-in for the screens' add-on hooks (an ad banner and the like), which are not part of this
// project. Each lifecycle step is logged; with LayoutMode.NONE, the only mode the screens pass,
// nothing is placed in the content layout.
package com.dalvelia.class9maths.notes;

import android.app.Activity;
import android.util.Log;
import android.widget.LinearLayout;

public final class ActivityHooks {
	private static final String TAG = "ActivityHooks";

	private ActivityHooks() {
	}

	private static void log(Activity activity, String step) {
		Log.d(TAG, step + ": " + activity.getLocalClassName());
	}

	public static void onBackPressed(Activity activity) {
		log(activity, "back pressed");
	}

	public static void onDestroy(Activity activity) {
		log(activity, "destroy");
	}

	public static void onPause(Activity activity) {
		log(activity, "pause");
	}

	public static void onResume(Activity activity) {
		log(activity, "resume");
	}

	public static void onStart(Activity activity) {
		log(activity, "start");
	}

	public static void onStop(Activity activity) {
		log(activity, "stop");
	}

	public static void attachToLayout(Activity activity, LinearLayout contentLayout, LayoutMode mode) {
		// LayoutMode.NONE places nothing.
		log(activity, "layout " + mode);
	}
}
