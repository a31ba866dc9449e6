/*
 * Abstract base for dashboard screens built on MivorioRecyclerActivity. On creation it either
 * hides the action bar or records where this activity's class sits in getActivityClasses(), then
 * may load an ad banner and notifies AdBannerHelper. The options menu adds a share action handled
 * here, and other items go to AppConfig before the superclass.
 */
package com.mivorio.dev855688.app977562;

import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.widget.ImageView;

public abstract class DashboardActivity extends MivorioRecyclerActivity {
    private ImageView imageView;
    /**
     * Index of this class among getActivityClasses(); -1 until resolved, and kept at -1 when no
     * entry matches.
     */
    int selectedIndex = -1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (hidesActionBar()) {
            ActionBar supportActionBar = getSupportActionBar();
            if (supportActionBar != null) {
                supportActionBar.hide();
            }
        } else if (this.selectedIndex == -1) {
            // Finds the position of this activity among the listed activity names.
            String[] activityNames = getActivityClasses();
            String name = getClass().getName();
            // Entries are relative to the package, so the package name and a dot are prepended;
            // package com.example with entry Main matches class com.example.Main.
            String prefix = getPackageName() + ".";
            int length = activityNames.length;
            int i = 0;
            while (true) {
                // Reaching the end without a match leaves -1.
                if (i >= length) {
                    i = -1;
                    break;
                } else if (name.equals(prefix + activityNames[i])) {
                    break;
                } else {
                    i++;
                }
            }
            this.selectedIndex = i;
        }
        // The banner goes into contentAdLayout; onContentCreated runs whether or not ads are
        // shown.
        if (shouldShowAds()) {
            AdBannerHelper.loadBanner(this, findViewById(R.id.contentAdLayout));
        }
        AdBannerHelper.onContentCreated();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (this.imageView != null) {
            this.imageView.setImageDrawable(null);
            this.imageView.setBackgroundDrawable(null);
            this.imageView = null;
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater menuInflater = getMenuInflater();
        // With no inflater the XML menu is skipped, but the share item is still added.
        if (menuInflater != null) {
            menuInflater.inflate(R.menu.dashboard_options_menu, menu);
        }
        // Share is added in code after the inflated menu and is always shown as an action.
        MenuItem shareItem = menu.add(0, R.id.share, 0, R.string.options_menu_share);
        if (shareItem != null) {
            shareItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
            if (shareItem != null) {
                shareItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
                shareItem.setIcon(R.drawable.ic_share_black_24dp);
            }
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        // Share starts the intent from FeatureCheck and consumes the event; other items go to
        // AppConfig first, falling back to the superclass when it returns false.
        if (menuItem.getItemId() != R.id.share) {
            return AppConfig.handleOptionsItem(this, menuItem) || super.onOptionsItemSelected(menuItem);
        } else {
            startActivity(FeatureCheck.createShareIntent(this));
            return true;
        }
    }

    /**
     * True hides the action bar and skips the index lookup.
     */
    protected abstract boolean hidesActionBar();

    protected abstract boolean shouldShowAds();
}
