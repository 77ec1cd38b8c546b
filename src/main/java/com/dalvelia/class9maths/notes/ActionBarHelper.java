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
 * Styles the screens' action bar and adds the About item to their menus. The screens call each
 * purpose by several names; the other names delegate to one body.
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

	public static int getThemeId(Context context) {
		return getActionBarMode(context);
	}

	public static int readActionBarStyle(Context context) {
		return getActionBarMode(context);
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

	public static void configure(ActionBar actionBar, boolean homeButtonEnabled, Drawable background) {
		styleActionBar(actionBar, homeButtonEnabled, background);
	}

	public static void applyTheme(ActionBar actionBar, boolean homeButtonEnabled, Drawable background) {
		styleActionBar(actionBar, homeButtonEnabled, background);
	}

	public static void applyStyle(ActionBar actionBar, boolean homeButtonEnabled, Drawable background) {
		styleActionBar(actionBar, homeButtonEnabled, background);
	}

	/**
	 * Sets the bar's display options to the mode; a null bar is left alone.
	 */
	public static void applyActionBarMode(ActionBar actionBar, int mode) {
		if (actionBar != null) {
			actionBar.setDisplayOptions(mode);
		}
	}

	public static void refreshStyle(ActionBar actionBar, int mode) {
		applyActionBarMode(actionBar, mode);
	}

	public static void refreshTheme(ActionBar actionBar, int mode) {
		applyActionBarMode(actionBar, mode);
	}

	public static void updateTheme(ActionBar actionBar, int mode) {
		applyActionBarMode(actionBar, mode);
	}

	public static void setupActionBar(Activity activity, ActionBar actionBar, int mode) {
		applyActionBarMode(actionBar, mode);
	}

	public static void applyTheme(Activity activity, ActionBar actionBar, int mode) {
		setupActionBar(activity, actionBar, mode);
	}

	public static void applyStyle(Activity activity, ActionBar actionBar, int mode) {
		setupActionBar(activity, actionBar, mode);
	}

	/**
	 * Adds the About item.
	 */
	public static void addMenuItems(MenuInflater inflater, Menu menu) {
		inflater.inflate(R.menu.about_menu, menu);
	}

	public static void inflateMenu(MenuInflater inflater, Menu menu) {
		addMenuItems(inflater, menu);
	}

	public static void setupMenu(MenuInflater inflater, Menu menu) {
		addMenuItems(inflater, menu);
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

	public static boolean handleItem(Activity activity, MenuItem item) {
		return handleMenuItem(activity, item);
	}
}
