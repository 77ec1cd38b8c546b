// Stand-in for the analytics service, which is not part of this project: each event is written
// to the log and nothing else happens.
package com.dalvelia.class9maths.notes;

import android.app.Activity;
import android.util.Log;

public final class ActivityAnalytics {
	private static final String TAG = "ActivityAnalytics";

	private ActivityAnalytics() {
	}

	public static void onCreate(Activity activity) {
		Log.i(TAG, "session created: " + activity.getLocalClassName());
	}

	public static void onStart(Activity activity, String screen) {
		Log.i(TAG, "screen started: " + activity.getLocalClassName() + " (" + screen + ")");
	}

	public static void onStop(Activity activity) {
		Log.i(TAG, "screen stopped: " + activity.getLocalClassName());
	}
}
