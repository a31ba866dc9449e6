/*
 * Drives the Gallery203265 grid, the screen TestApp.launch starts, through Robolectric. The tests
 * cover thumbnail loading, the hidden banner, the adapter dropped on destroy, and the long-press
 * share and wallpaper actions. The wallpaper tests follow each path that action can take: copying
 * under the next free name, asking for storage after a rationale, opening the system set-wallpaper
 * screen, and setting the bitmap through WallpaperManager.
 */
package com.mivorio.dev855688.app977562;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class Gallery203265Test {

    /**
     * The row must already be laid out; otherwise findViewHolderForAdapterPosition returns null
     * and this throws.
     */
    private static View entry(Gallery203265 grid, int position) {
        RecyclerView recycler = grid.findViewById(R.id.recycler);
        return recycler.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void launcherShowsOneLoadedThumbnailPerPhotoWithTheBannerHidden() throws Exception {
        Gallery203265 grid = (Gallery203265) TestApp.launch().get();
        RecyclerView recycler = grid.findViewById(R.id.recycler);
        // One grid entry is expected for each name in the photo index array.
        int photos = grid.getResources().getStringArray(R.array.Gallery203265_photo_index_files).length;
        // Waits on the last thumbnail before checking them all, since each one decodes in a
        // background task.
        TestApp.await(() -> TestApp.thumbnail(recycler, photos - 1).getDrawable() != null);

        assertEquals(grid.getString(R.string.Gallery203265_activity_title), grid.getTitle());
        assertEquals(photos, recycler.getAdapter().getItemCount());
        for (int i = 0; i < photos; i++) {
            assertNotNull(TestApp.thumbnail(recycler, i).getDrawable());
        }
        assertEquals(View.GONE, grid.findViewById(R.id.contentAdLayout).getVisibility());
    }

    @Test
    public void recyclerDropsItsAdapterWhenTheGridIsDestroyed() throws Exception {
        ActivityController<?> controller = TestApp.launch();
        RecyclerView recycler = controller.get().findViewById(R.id.recycler);
        // Runs the whole teardown through onDestroy; the recycler reference outlives the activity,
        // so its adapter can still be checked.
        controller.pause().stop().destroy();
        assertNull(recycler.getAdapter());
    }

    @Test
    public void longPressShareSharesThatPhoto() throws Exception {
        Gallery203265 grid = (Gallery203265) TestApp.launch().get();
        // Long-presses position 2 and picks share; the started intent must share that same photo.
        TestApp.pickFromContextMenu(entry(grid, 2), R.string.photo_context_menu_share);
        TestApp.assertSharesPhoto(shadowOf(grid).getNextStartedActivity(), 2);
    }

    @Test
    public void wallpaperCopiesThePhotoUnderAFreeNameAndOffersSetAs() throws Exception {
        // Granted up front, so the wallpaper action goes straight to copying with no dialog.
        shadowOf(TestApp.app()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        TestApp.indexInMediaStore("wallpaper.jpg");
        TestApp.indexInMediaStore("wallpaper1.jpg");
        Gallery203265 grid = (Gallery203265) TestApp.launch().get();
        TestApp.pickFromContextMenu(entry(grid, 1), R.string.photo_context_menu_wallpaper);
        TestApp.assertSetsAs(shadowOf(grid).getNextStartedActivity(), 1, "wallpaper.jpg");
        // The first copy now holds wallpaper.jpg, so photo 0 must land under wallpaper1.jpg.
        TestApp.pickFromContextMenu(entry(grid, 0), R.string.photo_context_menu_wallpaper);
        TestApp.assertSetsAs(shadowOf(grid).getNextStartedActivity(), 0, "wallpaper1.jpg");
    }

    @Test
    public void wallpaperAsksForStorageAfterTheRationaleAndGoesOnOnceGranted() throws Exception {
        // Denied, so the action must go through the permission flow first.
        shadowOf(TestApp.app()).denyPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Gallery203265 grid = (Gallery203265) TestApp.launch().get();
        // Set after launch, so that picking the action shows the rationale dialog before any
        // request.
        shadowOf(grid.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE, true);
        TestApp.pickFromContextMenu(entry(grid, 2), R.string.photo_context_menu_wallpaper);
        // Nothing may start while the rationale is showing.
        assertNull(shadowOf(grid).getNextStartedActivity());

        AlertDialog rationale = (AlertDialog) ShadowDialog.getLatestDialog();
        rationale.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling runs the work queued by the button click, so the permission request gets
        // recorded.
        shadowOf(Looper.getMainLooper()).idle();
        ShadowActivity.PermissionsRequest request = shadowOf(grid).getLastRequestedPermission();
        // The grid requests with code 2, and the later result call must repeat that code to resume
        // the action.
        assertEquals(2, request.requestCode);
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, request.requestedPermissions[0]);

        // The grant is recorded before the result callback is invoked directly, so the resumed
        // action finds storage allowed.
        shadowOf(TestApp.app()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        TestApp.indexInMediaStore("wallpaper.jpg");
        grid.onRequestPermissionsResult(2, request.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        TestApp.assertSetsAs(shadowOf(grid).getNextStartedActivity(), 2, "wallpaper.jpg");
    }

    @Test
    public void withNoSetAsAppTheFallbackScreenOpens() throws Exception {
        shadowOf(TestApp.app()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // From here on, starting an activity needs a registered match, so an intent that resolves
        // to nothing cannot pass unnoticed.
        shadowOf(TestApp.app()).checkActivities(true);
        TestApp.indexInMediaStore("wallpaper.jpg");
        ComponentName picker = new ComponentName("com.example.picker", "com.example.picker.WallpaperPicker");
        // Registers an activity that handles only ACTION_SET_WALLPAPER in the default category, so
        // the set-as check fails but the fallback check succeeds.
        shadowOf(TestApp.app().getPackageManager()).addActivityIfNotPresent(picker);
        IntentFilter filter = new IntentFilter(Intent.ACTION_SET_WALLPAPER);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(TestApp.app().getPackageManager()).addIntentFilterForActivity(picker, filter);
        Gallery203265 grid = (Gallery203265) TestApp.launch().get();
        TestApp.pickFromContextMenu(entry(grid, 0), R.string.photo_context_menu_wallpaper);
        // The fallback is the system set-wallpaper action itself.
        assertEquals(Intent.ACTION_SET_WALLPAPER, shadowOf(grid).getNextStartedActivity().getAction());
    }

    @Test
    public void withNoSetAsAppNorFallbackTheWallpaperManagerSetsItAndToastsOnce() throws Exception {
        shadowOf(TestApp.app()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        shadowOf(TestApp.app()).checkActivities(true);
        TestApp.indexInMediaStore("wallpaper.jpg");
        Gallery203265 grid = (Gallery203265) TestApp.launch().get();
        TestApp.pickFromContextMenu(entry(grid, 1), R.string.photo_context_menu_wallpaper);
        // With no activity for either intent, the photo must reach WallpaperManager as the system
        // wallpaper bitmap.
        assertNotNull(shadowOf(WallpaperManager.getInstance(grid)).getBitmap(WallpaperManager.FLAG_SYSTEM));

        // Two change broadcasts are sent but only one toast is expected, so the app must react to
        // just one of them.
        TestApp.app().sendBroadcast(new Intent(Intent.ACTION_WALLPAPER_CHANGED));
        TestApp.app().sendBroadcast(new Intent(Intent.ACTION_WALLPAPER_CHANGED));
        // Idling delivers the broadcasts queued on the main looper.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, ShadowToast.shownToastCount());
        assertEquals(grid.getString(R.string.wallpaper_set_successfully), ShadowToast.getTextOfLatestToast());
    }
}
