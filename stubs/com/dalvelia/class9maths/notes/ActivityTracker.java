// Stand-in for the analytics tracker, which is not part of this project: it logs the screen
// created and nothing else.
package com.dalvelia.class9maths.notes;

import android.app.Activity;
import android.util.Log;

public final class ActivityTracker {
	private static final String TAG = "ActivityTracker";

	private ActivityTracker() {
	}

	public static void track(Activity activity) {
		Log.i(TAG, "screen created: " + activity.getLocalClassName());
	}
}
