package com.dalvelia.class9maths.notes;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.pm.PackageManager;

/**
 * Makes the About dialog (dialog 0) of the screens.
 */
public final class DialogFactory {

	private DialogFactory() {
	}

	/**
	 * An AlertDialog titled with the app's name and an OK button. Its message is set in
	 * {@link #prepareDialog(Dialog)}.
	 */
	public static Dialog createDialog(Activity activity) {
		return new AlertDialog.Builder(activity).setTitle(R.string.app_name).setMessage("")
				.setPositiveButton(android.R.string.ok, null).create();
	}

	/**
	 * Sets the dialog's message to the app's version name.
	 */
	public static void prepareDialog(Dialog dialog) {
		Context context = dialog.getContext();
		try {
			String versionName = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
			((AlertDialog) dialog).setMessage(versionName);
		} catch (PackageManager.NameNotFoundException e) {
			// The app's own package is always installed.
		}
	}
}
