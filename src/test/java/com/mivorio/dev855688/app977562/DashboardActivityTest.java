/*
 * Exercises DashboardActivity through three small subclasses, which differ only in the activity
 * list they report and whether they hide the action bar. The tests cover the share item and its
 * chooser, the selected index taken from the activity list, and action-bar visibility.
 */
package com.mivorio.dev855688.app977562;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.MenuItem;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DashboardActivityTest {

    /** A dashboard screen as a subclass of the app's would be: the grid's layout, ads asked for. */
    public static class UnlistedDashboard extends DashboardActivity {
        @Override
        protected boolean hidesActionBar() {
            return false;
        }

        @Override
        protected boolean shouldShowAds() {
            return true;
        }

        @Override
        protected boolean isAdsEnabled() {
            // With the network "none", ads are off, so the banner stays hidden even though
            // shouldShowAds returns true.
            return new ActivityHelper().isAdsEnabled(this, "none");
        }

        @Override
        protected String getAnalyticsName() {
            return "Dashboard";
        }

        @Override
        protected String getActivityTitle() {
            return "Dashboard";
        }

        @Override
        protected void initContentView() {
            setContentView(R.layout.photo_index_main);
        }
    }

    public static class ListedDashboard extends UnlistedDashboard {
        @Override
        public String[] getActivityClasses() {
            // This class sits at index 1 under that name, so the dashboard must select 1.
            return new String[]{"Gallery203265", "DashboardActivityTest$ListedDashboard"};
        }
    }

    public static class BarlessDashboard extends UnlistedDashboard {
        @Override
        protected boolean hidesActionBar() {
            return true;
        }
    }

    @Test
    public void shareItemIsAnActionWithItsIconAndSharesTheApp() {
        DashboardActivity dashboard = Robolectric.setupActivity(UnlistedDashboard.class);
        MenuItem share = shadowOf(dashboard).getOptionsMenu().findItem(R.id.share);
        assertNotNull(share.getIcon());
        // Checks that the item is forced into the action bar rather than the overflow menu.
        assertTrue(((android.support.v7.view.menu.MenuItemImpl) share).requiresActionButton());
        assertEquals(View.GONE, dashboard.findViewById(R.id.contentAdLayout).getVisibility());

        // The click must start the chooser at once, so that getNextStartedActivity returns it.
        shadowOf(dashboard).clickMenuItem(R.id.share);
        Intent chooser = shadowOf(dashboard).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The actual send intent sits inside the chooser as its EXTRA_INTENT.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("text/plain", send.getType());
        String text = send.getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(text, text.contains(dashboard.getString(R.string.app_name)));
        // The text must carry both the app name and the store link for this package.
        assertTrue(text, text.contains("market://details?id=com.mivorio.dev855688.app977562"));
    }

    @Test
    public void selectedIndexIsThePositionOfTheClassInTheActivityList() {
        assertEquals(1, Robolectric.setupActivity(ListedDashboard.class).selectedIndex);
        // A class missing from the list gives -1.
        assertEquals(-1, Robolectric.setupActivity(UnlistedDashboard.class).selectedIndex);
    }

    @Test
    public void actionBarIsHiddenWhenTheSubclassAsks() {
        assertTrue(Robolectric.setupActivity(UnlistedDashboard.class).getSupportActionBar().isShowing());
        // Both classes use the same layout and theme, so only hidesActionBar decides.
        assertFalse(Robolectric.setupActivity(BarlessDashboard.class).getSupportActionBar().isShowing());
    }
}
