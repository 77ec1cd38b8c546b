package com.dalvelia.class9maths.notes;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.preference.PreferenceManager;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuInflater;
import com.actionbarsherlock.view.MenuItem;

/**
 * Styles the screens' action bar and adds the About item to their menus.
 */
public final class ActionBarHelper {

	/** The default SharedPreferences key of the stored action-bar display options. */
	static final String ACTION_BAR_MODE = "actionBarMode";

	private ActionBarHelper() {
	}

	/**
	 * Returns the stored action-bar display options, by default home and title shown.
	 */
	public static int getActionBarMode(Context context) {
		return PreferenceManager.getDefaultSharedPreferences(context).getInt(ACTION_BAR_MODE,
				ActionBar.DISPLAY_SHOW_HOME | ActionBar.DISPLAY_SHOW_TITLE);
	}

	/**
	 * Sets the home button's enabled state and, when one is given, the bar's background.
	 */
	public static void styleActionBar(ActionBar actionBar, boolean homeButtonEnabled, Drawable background) {
		actionBar.setHomeButtonEnabled(homeButtonEnabled);
		if (background != null) {
			actionBar.setBackgroundDrawable(background);
		}
	}

	/**
	 * Sets the bar's display options to the mode; a null bar is left alone.
	 */
	public static void applyActionBarMode(ActionBar actionBar, int mode) {
		if (actionBar != null) {
			actionBar.setDisplayOptions(mode);
		}
	}

	/**
	 * Adds the About item.
	 */
	public static void addMenuItems(MenuInflater inflater, Menu menu) {
		inflater.inflate(R.menu.about_menu, menu);
	}

	/**
	 * Shows the About dialog (dialog 0) for the About item; any other item is left to the caller.
	 */
	@SuppressWarnings("deprecation")
	public static boolean handleMenuItem(Activity activity, MenuItem item) {
		if (item.getItemId() == R.id.about) {
			activity.showDialog(0);
			return true;
		}
		return false;
	}
}
