/*
 * Base class for the app's screens. onCreate sets the theme before super.onCreate, then lets the
 * subclass build its content and sets the title. setupActivity applies the up-button and
 * full-screen choices, and the options callback finishes the screen on the up button.
 */
package com.mivorio.dev855688.app977562;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.view.WindowManager;

/**
 * Base of the app's screens: sets the theme, content view and title in onCreate, so that a
 * subclass finds its views right after super.onCreate.
 */
public abstract class MivorioActivity extends AppCompatActivity {

    /**
     * Answers whether a screen shows ads. This app has no ad network: the network "none" shows none.
     */
    public static class ActivityHelper {
        public boolean isAdsEnabled(Activity activity, String network) {
            // Any network other than "none", null included, counts as ads on.
            return !"none".equals(network);
        }
    }

    protected abstract boolean isAdsEnabled();

    protected abstract String getAnalyticsName();

    protected abstract String getActivityTitle();

    protected abstract void initContentView();

    /**
     * Defaults to the manifest's application theme; a subclass can return its own.
     */
    protected int getThemeResource() {
        return AppConfig.getThemeId(this);
    }

    protected boolean isBackEnabled() {
        return true;
    }

    protected boolean isFullScreen() {
        return false;
    }

    /**
     * Returns the activity class names from a string array resource; subclasses may return their
     * own list.
     */
    public String[] getActivityClasses() {
        return getResources().getStringArray(R.array.activity_000_classes);
    }

    public void refreshAds() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The theme must be set before super.onCreate so that the window and action bar are built
        // with it.
        setTheme(getThemeResource());
        super.onCreate(savedInstanceState);
        initContentView();
        setTitle(getActivityTitle());
    }

    /**
     * Applies the screen's window and action-bar settings; each screen calls it after onCreate.
     */
    protected void setupActivity() {
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(isBackEnabled());
        }
        if (isFullScreen()) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up button is handled first, and any other item goes to the framework.
        return AppConfig.handleOptionsItem(this, item) || super.onOptionsItemSelected(item);
    }
}
