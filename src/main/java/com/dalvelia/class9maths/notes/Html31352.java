/*
 * Displays HTML notes in a WebView within an ActionBarSherlock activity. onCreate prepares the
 * action bar, the WebView clients and settings. It then loads an asset page named by the intent
 * extra, else restores saved WebView state, else loads the URL from a string resource. The
 * remaining callbacks forward lifecycle events to ActivityHooks and ActivityAnalytics, pause and
 * resume the WebView, and toggle cookie syncing through the CookieSyncManager set up in onCreate.
 * The refresh menu item stored in onCreateOptionsMenu handles reloads and shows progress.
 */
package com.dalvelia.class9maths.notes;

import android.app.Dialog;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.webkit.CookieSyncManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.LinearLayout;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.app.SherlockActivity;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuInflater;
import com.actionbarsherlock.view.MenuItem;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class Html31352 extends SherlockActivity {
	/**
	 * One helper shared by all instances, being static.
	 */
	private final static ThemeHelper themeHelper = new ThemeHelper();
	/**
	 * Assigned in onCreateOptionsMenu; the progress methods skip their work while it is null.
	 */
	private MenuItem refreshItem;
	int actionBarMode = -1;
	WebView webView;
	private int lastCode = -1;

	boolean openLinksExternally = false;
	/**
	 * Checked at menu creation, so setting it before then still shows progress when the menu
	 * appears.
	 */
	boolean showProgress = false;
	/**
	 * Applied only during onCreate.
	 */
	boolean geolocationEnabled = false;
	/**
	 * Controls four settings in onCreate: zoom controls, zoom support, overview mode and wide
	 * viewport.
	 */
	private boolean zoomEnabled = true;

	// Calls a WebView lifecycle method by name; ignored where it is not available.
	private void invokeWebView(String methodName) {
		if (webView != null) {
			try {
				// Finds only public methods with no parameters; errors from the call itself are
				// swallowed as well, so the lifecycle continues regardless.
				Method m = WebView.class.getMethod(methodName);
				m.invoke(webView);
			} catch (NoSuchMethodException | IllegalAccessException | InvocationTargetException e) {
			}
		}
	}

	protected final void showProgressIndicator() {
		if (refreshItem != null) {
			// The progress layout takes the refresh button's place until hideProgressIndicator
			// sets the action view back to null.
			refreshItem.setActionView(R.layout.actionbar_indeterminate_progress);
		}
	}

	protected final void hideProgressIndicator() {
		if (refreshItem != null) {
			refreshItem.setActionView(null);
		}
	}

	@Override
	public void onBackPressed() {
		ActivityHooks.onBackPressed(this);
		super.onBackPressed();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.html31352);

		ActivityAnalytics.onCreate(this);

		// -1 marks the mode as not yet read, so the helper is consulted once per instance.
		if (actionBarMode == -1) {
			actionBarMode = ActionBarHelper.getActionBarMode(this);
		}

		ActionBar actionBar = getSupportActionBar();
		if (actionBar != null) {
			ActionBarHelper.styleActionBar(actionBar, false, themeHelper.resolve(this, "classic"));

			ActionBarHelper.applyActionBarMode(actionBar, actionBarMode);
		}
		// Needed before onPause and onResume call CookieSyncManager.getInstance.
		CookieSyncManager.createInstance(this);
		webView = (WebView) findViewById(R.id.webView1);
		webView.setWebChromeClient(new Html31352ChromeClient(this));
		if (geolocationEnabled)
			webView.getSettings().setGeolocationEnabled(true);

		webView.setWebViewClient(new Html31352ViewClient(this));

		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
		webView.getSettings().setLightTouchEnabled(true);
		webView.getSettings().setDatabaseEnabled(true);
		// For a package a.b this gives /data/data/a.b/databases/.
		webView.getSettings().setDatabasePath("/data/data/" + getPackageName() + "/databases/");
		webView.getSettings().setDomStorageEnabled(true);

		// Runs on API 8 and later, since ECLAIR_MR1 is API 7.
		if (Build.VERSION.SDK_INT > Build.VERSION_CODES.ECLAIR_MR1) {
			webView.getSettings().setPluginState(WebSettings.PluginState.ON);
		}

		webView.getSettings().setBuiltInZoomControls(zoomEnabled);
		webView.getSettings().setSupportZoom(zoomEnabled);
		webView.getSettings().setLoadWithOverviewMode(zoomEnabled);
		webView.getSettings().setUseWideViewPort(zoomEnabled);

		webView.setDownloadListener(new Html31352DownloadListener(this));

		// getStringExtra yields null for a missing extra, hence the null and empty checks below.
		String page = "";
		Intent startingIntent = getIntent();
		if (startingIntent != null) {
			page = startingIntent.getStringExtra("com.dalvelia.class9maths.notes.NAVIGATION_PAGE");
		}

		if ((page != null) && (!page.equals("")) && Html31357.staysInAssetFolder(page)) {
			page = "file:///android_asset/Html31352" + page;
			webView.loadUrl(page);
		} else {
			// The state saved in onSaveInstanceState is restored only when no page was requested, or
			// the page would leave the asset folder.
			// A fresh start loads the URL from the string resource.
			if (savedInstanceState != null) {
				webView.restoreState(savedInstanceState);
			} else {
				webView.loadUrl(getString(R.string.Html31352_webview_content));
			}
		}

		LinearLayout contentLayout = (LinearLayout) findViewById(R.id.contentLayout);
		ActivityHooks.attachToLayout(this, contentLayout, LayoutMode.NONE);

		ActivityTracker.track(this);
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		Dialog dialog = null;
		switch (id) {
		// Dialog 0 comes from DialogFactory; every other id is left to the superclass.
		case 0:
			dialog = DialogFactory.createDialog(this);
			break;
		default:
			dialog = super.onCreateDialog(id);
			break;
		}
		return dialog;
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		MenuInflater inflater = getSupportMenuInflater();
		inflater.inflate(R.menu.webview_options_menu, menu);
		ActionBarHelper.addMenuItems(inflater, menu);
		refreshItem = menu.findItem(R.id.refresh);
		if (showProgress) {
			showProgressIndicator();
		}

		return super.onCreateOptionsMenu(menu);
	}

	@Override
	protected void onDestroy() {
		ActivityHooks.onDestroy(this);
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Moves back in WebView history and consumes the key while history exists; otherwise
		// default handling applies.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) {
			webView.goBack();
			return true;
		}
		return super.onKeyDown(keyCode, event);

	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Turns false only when no handler claims the item.
		boolean handled = true;

		switch (item.getItemId()) {
		case R.id.refresh:
			if (webView != null)
				webView.reload();
			break;
		default:
			if (!ActionBarHelper.handleMenuItem(this, item)) {
				if (!super.onOptionsItemSelected(item)) {
					handled = false;
				}
			}
		}
		return handled;
	}

	@Override
	protected void onPause() {
		// Hooks first, then superclass, WebView and cookie sync; onResume reverses this order.
		ActivityHooks.onPause(this);
		super.onPause();
		invokeWebView("onPause");

		CookieSyncManager.getInstance().stopSync();
	}

	@Override
	protected void onPrepareDialog(int id, Dialog dialog) {
		super.onPrepareDialog(id, dialog);
		switch (id) {
		case 0:
			DialogFactory.prepareDialog(dialog);
			break;
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		invokeWebView("onResume");
		CookieSyncManager.getInstance().startSync();
		ActivityHooks.onResume(this);
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Restored by onCreate when the intent names no usable asset page.
		webView.saveState(outState);
	}

	@Override
	protected void onStart() {
		super.onStart();

		ActivityHooks.onStart(this);
		ActionBarHelper.applyActionBarMode(getSupportActionBar(), actionBarMode);

		ActivityAnalytics.onStart(this, "HTML Archive");
	}

	@Override
	protected void onStop() {
		super.onStop();

		ActivityHooks.onStop(this);
		ActivityAnalytics.onStop(this);
	}
}
