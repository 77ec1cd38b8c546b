/*
 * Robolectric tests that run over every screen in Screens.ALL. One stores an action-bar display
 * mode in the default shared preferences before any screen starts. It then checks that mode and
 * the bar's background colour after setup, and the mode again after a stop and restart. The other
 * opens About from the menu and checks that unknown items are not consumed.
 */
package com.dalvelia.class9maths.notes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.graphics.drawable.ColorDrawable;
import android.preference.PreferenceManager;
import android.view.View;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.app.SherlockActivity;
import com.actionbarsherlock.internal.view.menu.ActionMenuItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

/** The action bar's look and the About dialog on every screen. */
@RunWith(RobolectricTestRunner.class)
public class ScreenHelpersTest {

	@Test
	public void storedModeAndClassicBackgroundAreApplied() {
		int mode = ActionBar.DISPLAY_SHOW_TITLE | ActionBar.DISPLAY_USE_LOGO;
		// The mode is committed before any screen is built, so every screen's setup must find it.
		PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
				.putInt("actionBarMode", mode).commit();
		// The framework's action bar container is looked up by its system id name; its private
		// mBackground field must hold a ColorDrawable of 0xFFBBDEFB.
		int barId = android.content.res.Resources.getSystem().getIdentifier("action_bar_container", "id", "android");
		for (Class<?> screen : Screens.ALL) {
			ActivityController<? extends Activity> controller = Screens.build(screen, null).setup();
			ActionBar actionBar = ((SherlockActivity) controller.get()).getSupportActionBar();
			assertEquals(screen.getName(), mode, actionBar.getDisplayOptions());
			View bar = controller.get().getWindow().getDecorView().findViewById(barId);
			assertEquals(0xFFBBDEFB, ((ColorDrawable) ReflectionHelpers.getField(bar, "mBackground")).getColor());

			// Overwriting the options and cycling through pause, stop, restart and start checks
			// that the stored mode is applied again on restart, not only at creation.
			actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_HOME);
			controller.pause().stop().restart().start();
			assertEquals(screen.getName(), mode, actionBar.getDisplayOptions());
		}
	}

	@Test
	public void aboutShowsTheVersionAndOtherItemsFallThrough() {
		for (Class<?> screen : Screens.ALL) {
			Activity activity = Screens.start(screen);
			assertTrue(shadowOf(activity).clickMenuItem(R.id.about));
			AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
			assertTrue(screen.getName(), dialog.isShowing());
			// The dialog message is the version string, expected as 1.0 in the test build.
			assertEquals("1.0", shadowOf(dialog).getMessage().toString());
			dialog.dismiss();

			// An item id that no screen's menu defines must make onOptionsItemSelected return
			// false, so the item is passed on.
			ActionMenuItem other = new ActionMenuItem(activity, 0, 4711, 0, 0, "Other");
			assertFalse(screen.getName(), ((SherlockActivity) activity).onOptionsItemSelected(other));
		}
	}
}
