package com.dalvelia.class9maths.notes;

import android.content.Context;
import android.graphics.drawable.Drawable;

/**
 * Resolves a named theme to its action-bar background.
 */
public final class ThemeHelper {

	/**
	 * Returns the action-bar background of the named theme: the drawable resource of that name in
	 * the app's package, or null where there is none.
	 */
	public Drawable resolve(Context context, String theme) {
		int id = context.getResources().getIdentifier(theme, "drawable", context.getPackageName());
		if (id == 0) {
			return null;
		}
		return context.getResources().getDrawable(id);
	}
}
