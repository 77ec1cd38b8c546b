/*
 * Shows one set of HTML notes in a full-screen WebView inside an ActionBarSherlock screen.
 * onCreate styles the action bar, sets up the WebView with JavaScript, storage and zoom, and then
 * loads one page. It prefers the intent's page extra, then the saved history, then a default
 * string resource. The lifecycle callbacks report to ActivityHooks and ActivityAnalytics, and they
 * pause and resume the WebView and cookie syncing together. refreshItem connects the menu to
 * showProgress and hideProgress, and progressVisible carries a progress state across to a menu
 * that is built later.
 */
package com.dalvelia.class9maths.notes;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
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

public class Html31357 extends SherlockActivity {

	private MenuItem refreshItem;
	WebView webView;
	/**
	 * Resolved from ActionBarHelper in onCreate, then applied again on every onStart.
	 */
	int actionBarMode = -1;
	private int savedIndex = -1;
	boolean openLinksExternally = false;
	/**
	 * Read only in onCreateOptionsMenu, so a progress state set before the menu exists still shows
	 * once it is built.
	 */
	boolean progressVisible = false;
	/**
	 * Read once in onCreate before the page loads, so it must be set before then to turn
	 * geolocation on.
	 */
	boolean geolocationEnabled = false;
	/**
	 * Static, so every instance of this screen shares one resolver.
	 */
	private static ThemeHelper themeResolver = new ThemeHelper();
	private boolean zoomEnabled = true;

	// Returns whether the page path has no parent-folder segments, so it stays inside the asset folder.
	// The screens of the other shapes check their page extra with it too.
	static boolean staysInAssetFolder(String page) {
		// Decoding first catches escaped forms. "/a/%2E%2E/b" becomes "/a/../b", splits into "",
		// "a", "..", "b" and is refused, while "/ch1/p.html" passes. Backslashes become slashes so
		// "..\x" splits the same way.
		String decoded = Uri.decode(page).replace('\\', '/');
		for (String segment : decoded.split("/")) {
			// Only a whole segment equal to ".." is refused; a name such as "a..b" passes.
			if (segment.equals("..")) {
				return false;
			}
		}
		return true;
	}

	// Calls a no-argument WebView method by reflection; missing methods are ignored.
	private void invokeWebViewMethod(String methodName) {
		if (webView != null) {
			try {
				// An exception thrown inside the called method arrives wrapped in
				// InvocationTargetException and is dropped along with the lookup failures.
				WebView.class.getMethod(methodName).invoke(webView);
			} catch (NoSuchMethodException | IllegalAccessException
					| InvocationTargetException ignored) {
			}

		}
	}

	protected final void showProgress() {
		// refreshItem stays null until onCreateOptionsMenu runs, so a call before then does
		// nothing.
		if (this.refreshItem != null) {
			// Replaces the refresh icon with the indeterminate spinner layout; hideProgress clears
			// the action view again.
			this.refreshItem
					.setActionView(R.layout.actionbar_indeterminate_progress);
		}
	}

	protected final void hideProgress() {
		if (this.refreshItem != null) {
			this.refreshItem.setActionView(null);
		}
	}

	@Override
	public void onBackPressed() {
		// Hooks run before super, which may finish the activity.
		ActivityHooks.onBackPressed(this);
		super.onBackPressed();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before findViewById can find webView1 and contentLayout below.
		setContentView(R.layout.html31357);

		ActivityAnalytics.onCreate(this);
		// -1 marks a mode not yet resolved, so a value already set is kept.
		if (actionBarMode == -1) {
			actionBarMode = ActionBarHelper.getActionBarMode(this);
		}

		ActionBar ab = getSupportActionBar();
		if (ab != null) {
			ActionBarHelper.styleActionBar(ab, false, themeResolver.resolve(this, "classic"));
			ActionBarHelper.applyActionBarMode(ab, actionBarMode);
		}

		// Creates the instance that onPause and onResume reach through getInstance, so it must
		// exist before either of them runs.
		CookieSyncManager.createInstance(this);

		webView = (WebView) findViewById(R.id.webView1);

		webView.setWebChromeClient(new Html31357ChromeClient(this));

		if (this.geolocationEnabled) {
			webView.getSettings().setGeolocationEnabled(true);
		}

		webView.setWebViewClient(new Html31357WebClient(this));

		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);

		webView.getSettings().setLightTouchEnabled(true);
		webView.getSettings().setDatabaseEnabled(true);
		// Keeps the WebView's databases in this app's own databases folder.
		webView.getSettings().setDatabasePath(
				"/data/data/" + this.getPackageName() + "/databases/");
		webView.getSettings().setDomStorageEnabled(true);
		// The plugin setting is applied only on API level 8 and later, that is above ECLAIR_MR1.
		if (Build.VERSION.SDK_INT > Build.VERSION_CODES.ECLAIR_MR1) {
			webView.getSettings().setPluginState(WebSettings.PluginState.ON);
		}
		// With zoomEnabled true, pages open zoomed out to their full width and can be zoomed.
		webView.getSettings().setBuiltInZoomControls(this.zoomEnabled);
		webView.getSettings().setSupportZoom(this.zoomEnabled);
		webView.getSettings().setLoadWithOverviewMode(this.zoomEnabled);
		webView.getSettings().setUseWideViewPort(this.zoomEnabled);
		webView.setDownloadListener(new Html31357DownloadListener(this));

		String targetPage = "";
		// Page requested by the launching intent
		Intent intent = this.getIntent();
		if (intent != null) {
			targetPage = intent.getStringExtra("com.dalvelia.class9maths.notes.NAVIGATION_PAGE"); // Will be null for default launch
		}

		// The extra wins even on recreation, so a valid extra reloads its page instead of the
		// saved history. A null, empty or ".."-bearing extra falls through to the saved state or
		// the default page.
		if (targetPage != null && !targetPage.equals("") && staysInAssetFolder(targetPage)) {
			targetPage = "file:///android_asset/Html31357" + targetPage;
			webView.loadUrl(targetPage);
		} else if (savedInstanceState != null) {
			// Restores the history and page that onSaveInstanceState stored.
			webView.restoreState(savedInstanceState);
		} else {
			webView.loadUrl(getString(R.string.Html31357_webview_content));
		}

		ActivityHooks.attachToLayout(this, (LinearLayout) findViewById(R.id.contentLayout),
				LayoutMode.NONE);
		ActivityTracker.track(this);
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		Dialog dialog;
		// Id 0 is built by DialogFactory and refreshed in onPrepareDialog each time it is shown;
		// every other id goes to the platform.
		switch (id) {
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
		// Caching the item lets showProgress and hideProgress reach it later.
		refreshItem = menu.findItem(R.id.refresh);
		if (this.progressVisible) {
			showProgress();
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
		boolean result;
		// Back first steps through the WebView's own history and is consumed there. Only when
		// there is no earlier page does the key reach super and normal back handling.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) {
			webView.goBack();
			result = true;
		} else {
			result = super.onKeyDown(keyCode, event);
		}
		return result;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean result = true;
		switch (item.getItemId()) {
		// The item counts as handled even when webView is null and nothing reloads.
		case R.id.refresh:
			if (webView != null) {
				webView.reload();
			}
			break;
		default:
			// Other items go to ActionBarHelper and then to super; false is returned only when
			// both decline.
			if (!ActionBarHelper.handleMenuItem(this, item)
					&& !super.onOptionsItemSelected(item)) {
				result = false;
			}
		}
		return result;
	}

	@Override
	protected void onPause() {
		// Hooks run before super.onPause, and the WebView pause and the end of cookie syncing
		// follow it; onResume starts both again.
		ActivityHooks.onPause(this);
		super.onPause();
		this.invokeWebViewMethod("onPause");
		CookieSyncManager.getInstance().stopSync();
	}

	@Override
	protected void onPrepareDialog(int id, Dialog dialog) {
		super.onPrepareDialog(id, dialog);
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
		super.onSaveInstanceState(outState);
		// Stores the back history so onCreate can restore it when the activity is recreated
		// without a page extra.
		webView.saveState(outState);
	}

	@Override
	protected void onStart() {
		super.onStart();
		ActivityHooks.onStart(this);
		// Reapplied on every start with the mode that onCreate resolved.
		ActionBarHelper.applyActionBarMode(getSupportActionBar(), actionBarMode);
		// Starts analytics under a fixed label; onStop ends it.
		ActivityAnalytics.onStart(this, "HTML Archive");
	}

	@Override
	protected void onStop() {
		super.onStop();
		ActivityHooks.onStop(this);
		ActivityAnalytics.onStop(this);
	}

}
