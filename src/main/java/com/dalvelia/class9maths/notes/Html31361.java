/*
 * Shows HTML notes in a WebView inside an ActionBarSherlock activity. onCreate styles the action
 * bar, configures the WebView and picks the first page: an asset page named by the intent extra,
 * else the saved WebView state, else the URL in a string resource. The lifecycle methods work in
 * pairs around shared state: onPause and onResume pause and resume the WebView and cookie syncing,
 * onSaveInstanceState fills the bundle that onCreate restores, and onCreateOptionsMenu captures
 * the refreshItem that the progress methods need.
 */
package com.dalvelia.class9maths.notes;

import android.app.Dialog;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.webkit.CookieSyncManager;
import android.webkit.WebView;
import android.widget.LinearLayout;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.app.SherlockActivity;
import com.actionbarsherlock.view.MenuItem;

import java.lang.reflect.InvocationTargetException;

public class Html31361 extends SherlockActivity {
	/**
	 * Static, so one ThemeHelper serves every instance; onCreate passes its resolve(this,
	 * "classic") result to styleActionBar.
	 */
	private static ThemeHelper themeProvider = new ThemeHelper();
	/**
	 * -1 means no mode chosen yet, so onCreate asks ActionBarHelper; onStart then reapplies the
	 * stored value each time the activity starts.
	 */
	int actionBarMode = -1;
	boolean geolocationEnabled = false;
	boolean progressVisible = false;
	boolean openLinksExternally = false;

	private MenuItem refreshItem;

	private int pendingNavigationId = -1;
	/**
	 * Drives four settings together in onCreate; false would turn off zoom controls, zoom support,
	 * overview mode and the wide viewport at once.
	 */
	private boolean zoomEnabled = true;

	WebView webView;
	
	/**
	 * Looks up a public no-argument WebView method by name at run time, so the call works even
	 * where the method is absent; a null webView or any lookup or invocation failure just skips
	 * the step.
	 */
	private void invokeWebViewMethod(String name)
	{
		if (webView != null)
		{
			try {
				WebView.class.getMethod(name).invoke(webView);
			} catch (NoSuchMethodException e) {
			} catch (IllegalAccessException e) {
			} catch (InvocationTargetException e) {
			}
		}
	}

	protected final void showActionBarProgress()
	{
		// refreshItem stays null until onCreateOptionsMenu runs, so calls before then do nothing.
		if (refreshItem != null)
		{
			refreshItem.setActionView(R.layout.actionbar_indeterminate_progress);
		}
	}

	protected final void hideActionBarProgress()
	{
		if (refreshItem != null)
		{
			refreshItem.setActionView(null);
		}
	}

	@Override
	public void onBackPressed() {
		ActivityHooks.onBackPressed(this);
		super.onBackPressed();
	}

	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.html31361);
		ActivityAnalytics.onCreate(this);

		if (actionBarMode == -1)
		{
			actionBarMode = ActionBarHelper.getActionBarMode(this);
		}
		// Setup actionbar if possible.
		ActionBar actionBar = this.getSupportActionBar();
		if (actionBar != null)
		{
			ActionBarHelper.styleActionBar(actionBar, false, themeProvider.resolve(this, "classic"));
			ActionBarHelper.applyActionBarMode(actionBar, actionBarMode);
		}

		// Must come before onPause and onResume, whose CookieSyncManager.getInstance calls fail if
		// no instance was created.
		CookieSyncManager.createInstance(this);

		webView = (WebView) this.findViewById(R.id.webView1);
		webView.setWebChromeClient(new Html31361ChromeClient(this));
		if (geolocationEnabled)
		{
			webView.getSettings().setGeolocationEnabled(true);
		}
		webView.setWebViewClient(new Html31361WebViewClient(this));

		// Set the WebView defaults.
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
		webView.getSettings().setLightTouchEnabled(true);
		webView.getSettings().setDatabaseEnabled(true);
		// Built from the package name, so package p gives /data/data/p/databases/.
		webView.getSettings().setDatabasePath("/data/data/" + this.getPackageName() + "/databases/");
		webView.getSettings().setDomStorageEnabled(true);
		// ECLAIR_MR1 is API 7, so plugins are switched on only from API 8 up.
		if(Build.VERSION.SDK_INT > Build.VERSION_CODES.ECLAIR_MR1)
		{
			webView.getSettings().setPluginState(android.webkit.WebSettings.PluginState.ON);
		}
		webView.getSettings().setBuiltInZoomControls(zoomEnabled);
		webView.getSettings().setSupportZoom(zoomEnabled);
		webView.getSettings().setLoadWithOverviewMode(zoomEnabled);
		webView.getSettings().setUseWideViewPort(zoomEnabled);
		webView.setDownloadListener(new Html31361DownloadListener(this));

		String navigationPage = "";
		Intent intent = getIntent();
		if (intent != null)
		{
			navigationPage = intent.getStringExtra("com.dalvelia.class9maths.notes.NAVIGATION_PAGE");
		}
		// getStringExtra returns null when the extra is absent. A nonempty extra that passes
		// Html31357.staysInAssetFolder wins even over saved state.
		if (navigationPage != null && !navigationPage.equals("") && Html31357.staysInAssetFolder(navigationPage)) {
			navigationPage = "file:///android_asset/Html31361" + navigationPage;
			webView.loadUrl(navigationPage);
		} else if (savedInstanceState != null) {
			webView.restoreState(savedInstanceState);
		} else {
			webView.loadUrl(getString(R.string.Html31361_webview_content));
		}
		ActivityHooks.attachToLayout(this, (LinearLayout)findViewById(R.id.contentLayout), LayoutMode.NONE);
		ActivityTracker.track(this);
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		switch (id) {
		case 0:
			return DialogFactory.createDialog(this);
		}
		return super.onCreateDialog(id);
	}

	@Override
	public boolean onCreateOptionsMenu(com.actionbarsherlock.view.Menu menu) {
		com.actionbarsherlock.view.MenuInflater inflater = this.getSupportMenuInflater();
		inflater.inflate(R.menu.webview_options_menu, menu);
		ActionBarHelper.addMenuItems(inflater, menu);
		// Captured for the progress methods; a true progressVisible, set before the menu existed,
		// takes effect here.
		this.refreshItem = menu.findItem(R.id.refresh);
		if (progressVisible) {
			showActionBarProgress();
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
		// Back first walks the WebView history; only when no earlier page is left does the key
		// reach the default handling.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) {
			webView.goBack();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case R.id.refresh:
			if (webView != null) {
				webView.reload();
			}
			return true;
		default:
			if (ActionBarHelper.handleMenuItem(this, item)) {
				return true;
			}
			// Handle item selection
			return super.onOptionsItemSelected(item);
		}
	}

	@Override
	protected void onPause() {
		ActivityHooks.onPause(this);
		super.onPause();
		invokeWebViewMethod("onPause");
		CookieSyncManager.getInstance().stopSync();
	}

	@Override
	protected void onPrepareDialog(int id, Dialog dialog) {
		super.onPrepareDialog(id, dialog);
		// Only dialog id 0 comes from DialogFactory: onCreateDialog builds it once and this
		// prepares it before each show.
		if (id == 0) {
			DialogFactory.prepareDialog(dialog);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		invokeWebViewMethod("onResume");
		CookieSyncManager.getInstance().startSync();
		ActivityHooks.onResume(this);
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		// The WebView history goes in beside the activity's own state, and onCreate reads it back
		// only when no navigation extra inside the asset folder is given.
		super.onSaveInstanceState(outState);
		webView.saveState(outState);
	}

	@Override
	protected void onStart() {
		super.onStart();
		ActivityHooks.onStart(this);
		// Apply the current internal actionbar mode.
		ActionBarHelper.applyActionBarMode(this.getSupportActionBar(), actionBarMode);
		ActivityAnalytics.onStart(this, "HTML Archive");
	}

	@Override
	protected void onStop() {
		super.onStop();
		ActivityHooks.onStop(this);
		ActivityAnalytics.onStop(this);
	}

}
