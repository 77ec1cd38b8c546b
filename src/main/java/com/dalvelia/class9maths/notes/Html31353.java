/*
 * Shows a bundled HTML page in a WebView under a styled action bar. onCreate sets up the WebView
 * and then loads one of three things: an asset page named by the NAVIGATION_PAGE intent extra, the
 * history saved by onSaveInstanceState, or a start URL from a string resource. The lifecycle
 * callbacks forward to ActivityHooks and ActivityAnalytics and pause or resume the WebView and
 * cookie syncing, which relies on the CookieSyncManager instance created in onCreate. The webView
 * field is shared by the back key, the refresh item and state saving.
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

public class Html31353 extends SherlockActivity {

    WebView webView;

    boolean openLinksExternally = false;

    /**
     * Static, so one helper serves every instance of this activity; onCreate asks it for the
     * "classic" value passed to styleActionBar.
     */
    private static ThemeHelper themeHelper = new ThemeHelper();

    // Device capabilities
    boolean geolocationEnabled = false;

    /**
     * While true, onCreate turns on built-in zoom controls, zoom support, overview mode and wide
     * viewport together.
     */
    private boolean zoomEnabled = true;

    // Theming
    int actionBarMode = -1;
    private int pendingId = -1;

    // Progress indicator
    boolean showRefreshProgress = false;

    /**
     * Set by onCreateOptionsMenu; null before the menu is built or if the menu has no refresh
     * item.
     */
    private MenuItem refreshItem;

    // Calls a WebView method by name, if this platform version has it
    private void invokeWebViewMethod(String name) {
        if (webView != null) {
            try {
                // getMethod finds only a public no-argument method. Where the platform lacks it,
                // the NoSuchMethodException is caught and nothing happens, and anything the method
                // throws arrives wrapped in InvocationTargetException and is ignored too.
                Method m = WebView.class.getMethod(name);
                m.invoke(webView);
            } catch (NoSuchMethodException e) {
                // Ignore
            } catch (IllegalAccessException e) {
                // Ignore
            } catch (InvocationTargetException e) {
                // Ignore
            }
        }
    }

    protected final void showProgress() {
        // A no-op until the menu exists; onCreateOptionsMenu calls this again when
        // showRefreshProgress is set, so the spinner still appears once the menu is built.
        if (refreshItem != null) {
            refreshItem.setActionView(R.layout.actionbar_indeterminate_progress);
        }
    }

    protected final void hideProgress() {
        if (refreshItem != null)
            refreshItem.setActionView(null);
    }

    @Override
    public void onBackPressed() {
        // The hooks run before super, whose default handling finishes the activity.
        ActivityHooks.onBackPressed(this);
        super.onBackPressed();
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.html31353);

        ActivityAnalytics.onCreate(this);
        // Theming
        if (actionBarMode == -1) {
            // -1 marks that no mode has been chosen yet, so the mode is looked up here and then
            // reused by onStart on later starts.
            actionBarMode = ActionBarHelper.getActionBarMode(this);
        }

        // Theming
        final ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            ActionBarHelper.styleActionBar(actionBar, false, themeHelper.resolve(this, "classic"));
            ActionBarHelper.applyActionBarMode(actionBar, actionBarMode);
        }

        // HTML
        CookieSyncManager.createInstance(this);
        // CookieSyncManager.createInstance just above must run before onPause and onResume, whose
        // getInstance calls throw IllegalStateException when no instance exists.
        webView = (WebView) findViewById(R.id.webView1);
        webView.setWebChromeClient(new Html31353ChromeClient(this));
        if (this.geolocationEnabled)
            webView.getSettings().setGeolocationEnabled(true);
        webView.setWebViewClient(new Html31353ViewClient(this));
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        webView.getSettings().setLightTouchEnabled(true);
        webView.getSettings().setDatabaseEnabled(true);
        webView.getSettings().setDatabasePath("/data/data/" + getPackageName() + "/databases/");
        webView.getSettings().setDomStorageEnabled(true);
        // ECLAIR_MR1 is API level 7, so plugins are switched on only from API 8, the first level
        // that has setPluginState.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.ECLAIR_MR1) {
            webView.getSettings().setPluginState(WebSettings.PluginState.ON);
        }

        // Dynamic zoom
        webView.getSettings().setBuiltInZoomControls(zoomEnabled);
        webView.getSettings().setSupportZoom(zoomEnabled);
        webView.getSettings().setLoadWithOverviewMode(zoomEnabled);
        webView.getSettings().setUseWideViewPort(zoomEnabled);

        webView.setDownloadListener(new Html31353DownloadListener(this));

        // getStringExtra returns null when the extra is absent, so the test below treats null like
        // an empty string before the asset folder check.
        String content = "";

        Intent intent = this.getIntent();
        if (intent != null) {
            content = intent.getStringExtra("com.dalvelia.class9maths.notes.NAVIGATION_PAGE");
        }

        // A navigation extra always wins, even on recreation. Saved history is restored only
        // without one, or when it would leave the asset folder.
        if (content == null || content.equals("") || !Html31357.staysInAssetFolder(content)) {
            if (savedInstanceState != null) {
                webView.restoreState(savedInstanceState);
            }
            else {
                
                webView.loadUrl(getString(R.string.Html31353_webview_content));
                
            }
        }
        else {
            String url = "file:///android_asset/Html31353" + content;
            webView.loadUrl(url);
        }

        // Dynamic layout
        LinearLayout contentLayout = (LinearLayout) findViewById(R.id.contentLayout);
        ActivityHooks.attachToLayout(this, contentLayout, LayoutMode.NONE);

        ActivityTracker.track(this);

    }

    @Override
    protected Dialog onCreateDialog(final int id) {
        Dialog dialog = null;
        // Only id 0 is built here, by DialogFactory; other ids go to the platform default, which
        // returns null. onPrepareDialog likewise handles only id 0.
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
    public boolean onCreateOptionsMenu(final Menu menu) {
        MenuInflater inflater = getSupportMenuInflater();
        inflater.inflate(R.menu.webview_options_menu, menu);

        ActionBarHelper.addMenuItems(inflater, menu);

        this.refreshItem = menu.findItem(R.id.refresh);

        if (showRefreshProgress)
            showProgress();

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    protected void onDestroy() {
        ActivityHooks.onDestroy(this);
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // While the WebView has history, back steps through it and returning true consumes the
        // key, so onBackPressed does not run; with no history left, the key goes to super.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        boolean result = true;
        switch (item.getItemId()) {
            case R.id.refresh:
                if (webView != null) {
                    webView.reload();
                }
                break;
            default:
                if (!ActionBarHelper.handleMenuItem(this, item)) {
                    result = super.onOptionsItemSelected(item);
                }
                break;
        }
        return result;
    }

    @Override
    protected void onPause() {
        // The hooks run before super here, whereas onResume calls them last, after super and the
        // WebView.
        ActivityHooks.onPause(this);
        super.onPause();
        // Pausing by reflection is skipped where WebView has no public onPause; cookie syncing
        // then stops until onResume.
        invokeWebViewMethod("onPause");
        CookieSyncManager.getInstance().stopSync();
    }

    @Override
    protected void onPrepareDialog(final int id, final Dialog dialog) {
        super.onPrepareDialog(id, dialog);
        switch (id) {
            case 0:
                DialogFactory.prepareDialog(dialog);
                break;
            default:
                break;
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
    protected void onSaveInstanceState(final Bundle outState) {
        // onCreate reads this history back only when no navigation extra inside the asset folder is set.
        super.onSaveInstanceState(outState);
        // Stores the WebView's back/forward history in the bundle after the activity's own state.
        webView.saveState(outState);
    }

    @Override
    protected void onStart() {
        super.onStart();
        ActivityHooks.onStart(this);
        // Theming
        ActionBarHelper.applyActionBarMode(getSupportActionBar(), actionBarMode);
        ActivityAnalytics.onStart(this, "HTML Archive");
    }

    @Override
    protected void onStop() {
        // Same order as onStart: super first, then the hooks, then analytics.
        super.onStop();
        ActivityHooks.onStop(this);
        ActivityAnalytics.onStop(this);
    }
}
