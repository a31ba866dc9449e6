/*
 * Robolectric tests that reach the photo viewer the way a user does: they launch the grid, tap a
 * thumbnail, capture the intent it starts and then start that intent. The helpers find a page's
 * view through the viewer's pagerAdapter.fragmentCache, so they can only inspect pages the pager
 * has already built. assertShows waits for the photo to load off the main thread, then checks the
 * page's title and caption against the resource arrays at the same index. The tests cover paging,
 * toggling captions across built pages and recreation, the up button, sharing, and both wallpaper
 * paths, including the case where the device disallows wallpapers.
 */
package com.mivorio.dev855688.app977562;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.WallpaperManager;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class Gallery203265_ContentTest {

    /**
     * Returns the controller rather than the activity so a test can recreate the viewer later. The
     * extra check makes a wrong index fail here, before any page assertion runs.
     */
    private static ActivityController<Gallery203265_Content> openFromGrid(int position) throws Exception {
        Gallery203265 grid = (Gallery203265) TestApp.launch().get();
        RecyclerView recycler = grid.findViewById(R.id.recycler);
        // The view holder is null for a row the grid has not laid out, so only positions near the
        // top are usable here.
        recycler.findViewHolderForAdapterPosition(position).itemView.performClick();
        Intent intent = shadowOf(grid).getNextStartedActivity();
        assertEquals(position, intent.getIntExtra("index_position", -1));
        return TestApp.start(intent);
    }

    private static View page(Gallery203265_Content viewer, int position) {
        // The pager has to have built the page at this position, for example the current item or a
        // neighbour of it, or the lookup cannot reach a view.
        return viewer.pagerAdapter.fragmentCache.get(position).get().getView();
    }

    private static void assertShows(Gallery203265_Content viewer, int position) throws Exception {
        View page = page(viewer, position);
        ImageView photo = page.findViewById(R.id.photo);
        // Waits up to about five seconds of polling. The assertion below then fails plainly if the
        // image never arrived.
        TestApp.await(() -> photo.getDrawable() != null);
        assertNotNull(photo.getDrawable());
        // Titles and captions are index-aligned with pages, so position 1 expects element 1 of
        // each array.
        assertEquals(viewer.getResources().getStringArray(R.array.Gallery203265_photo_titles)[position],
                ((TextView) page.findViewById(R.id.title)).getText().toString());
        assertEquals(viewer.getResources().getStringArray(R.array.Gallery203265_photo_captions)[position],
                ((TextView) page.findViewById(R.id.caption)).getText().toString());
    }

    private static int captionVisibility(Gallery203265_Content viewer, int position) {
        return page(viewer, position).findViewById(R.id.caption).getVisibility();
    }

    @Test
    public void tappingAThumbnailOpensTheViewerOnThatPhoto() throws Exception {
        Gallery203265_Content viewer = openFromGrid(1).get();
        assertEquals(1, viewer.pager.getCurrentItem());
        assertShows(viewer, 1);
    }

    @Test
    public void swipingShowsThatPagesPhotoTitleAndCaption() throws Exception {
        Gallery203265_Content viewer = openFromGrid(0).get();
        viewer.pager.setCurrentItem(2);
        // setCurrentItem leaves work queued on the main looper, and idling runs it so page 2
        // exists before it is inspected.
        shadowOf(Looper.getMainLooper()).idle();
        assertShows(viewer, 2);
    }

    @Test
    public void captionsItemTogglesBuiltPagesAndSurvivesRecreation() throws Exception {
        ActivityController<Gallery203265_Content> controller = openFromGrid(1);
        Gallery203265_Content viewer = controller.get();

        shadowOf(viewer).clickMenuItem(R.id.captions);
        // Idling for a second lets delayed main-looper work run as well, not just the work that is
        // due now.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(View.GONE, captionVisibility(viewer, 1));
        // Opened at position 1, the pager has built pages 0 and 2 on either side, and the toggle
        // has to reach those off-screen pages too.
        assertEquals(View.GONE, captionVisibility(viewer, 0));
        assertEquals(View.GONE, captionVisibility(viewer, 2));

        shadowOf(viewer).clickMenuItem(R.id.captions);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(View.VISIBLE, captionVisibility(viewer, 1));
        assertEquals(View.VISIBLE, captionVisibility(viewer, 0));

        // The third click hides captions again before recreation. The checks after recreate show
        // the hidden state is restored, and that page 2, built only after the swipe, also starts
        // hidden.
        shadowOf(viewer).clickMenuItem(R.id.captions);
        viewer = controller.recreate().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, captionVisibility(viewer, 1));
        viewer.pager.setCurrentItem(2);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, captionVisibility(viewer, 2));
    }

    @Test
    public void upButtonFinishesTheViewer() throws Exception {
        Gallery203265_Content viewer = openFromGrid(0).get();
        // android.R.id.home is the item the action bar's up button delivers.
        shadowOf(viewer).clickMenuItem(android.R.id.home);
        assertTrue(viewer.isFinishing());
    }

    @Test
    public void menuAndLongPressShareTheVisiblePhoto() throws Exception {
        Gallery203265_Content viewer = openFromGrid(1).get();
        shadowOf(viewer).clickMenuItem(R.id.share);
        TestApp.assertSharesPhoto(shadowOf(viewer).getNextStartedActivity(), 1);

        viewer.pager.setCurrentItem(2);
        shadowOf(Looper.getMainLooper()).idle();
        // The long-press share must target page 2, the one now shown, rather than the page the
        // viewer opened on.
        TestApp.pickFromContextMenu(page(viewer, 2).findViewById(R.id.photo), R.string.photo_context_menu_share);
        TestApp.assertSharesPhoto(shadowOf(viewer).getNextStartedActivity(), 2);
    }

    @Test
    public void wallpaperAsksForStorageAndThenCopiesThePhotoAndOffersSetAs() throws Exception {
        // Denying first makes the menu item request the permission. Robolectric records that
        // request with code 2 and also starts the system's permission activity.
        shadowOf(TestApp.app()).denyPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Gallery203265_Content viewer = openFromGrid(2).get();
        shadowOf(viewer).clickMenuItem(R.id.set_as_wallpaper);
        ShadowActivity.PermissionsRequest request = shadowOf(viewer).getLastRequestedPermission();
        assertEquals(2, request.requestCode);
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(viewer).getNextStartedActivity().getAction());

        shadowOf(TestApp.app()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The copy's MediaStore row must exist before the grant is delivered, because the set-as
        // intent points at a MediaStore row.
        TestApp.indexInMediaStore("wallpaper.jpg");
        // Robolectric does not answer the request itself, so the test delivers the grant directly
        // with the same code and permissions.
        viewer.onRequestPermissionsResult(2, request.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        TestApp.assertSetsAs(shadowOf(viewer).getNextStartedActivity(), 2, "wallpaper.jpg");
    }

    @Test
    public void withNoSetAsAppTheWallpaperManagerSetsTheLongPressedPhotoAndToastsOnce() throws Exception {
        shadowOf(TestApp.app()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        TestApp.indexInMediaStore("wallpaper.jpg");
        Gallery203265_Content viewer = openFromGrid(0).get();
        // With activity checking on, starting an intent that no app resolves throws, which takes
        // the viewer down its WallpaperManager path.
        shadowOf(TestApp.app()).checkActivities(true);
        TestApp.pickFromContextMenu(page(viewer, 0).findViewById(R.id.photo), R.string.photo_context_menu_wallpaper);
        assertNotNull(shadowOf(WallpaperManager.getInstance(viewer)).getBitmap(WallpaperManager.FLAG_SYSTEM));

        // Two change broadcasts yielding exactly one toast shows the viewer reports success only
        // once.
        TestApp.app().sendBroadcast(new Intent(Intent.ACTION_WALLPAPER_CHANGED));
        TestApp.app().sendBroadcast(new Intent(Intent.ACTION_WALLPAPER_CHANGED));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, ShadowToast.shownToastCount());
        assertEquals(viewer.getString(R.string.wallpaper_set_successfully), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void wallpaperItemsAreLeftOutWhereTheDeviceDisallowsIt() throws Exception {
        // The WallpaperManager shadow is set before the viewer starts, because the menus are built
        // when the viewer opens.
        shadowOf(WallpaperManager.getInstance(TestApp.app())).setIsSetWallpaperAllowed(false);
        Gallery203265_Content viewer = openFromGrid(0).get();
        assertNull(shadowOf(viewer).getOptionsMenu().findItem(R.id.set_as_wallpaper));
        assertNotNull(shadowOf(viewer).getOptionsMenu().findItem(R.id.captions));
        assertEquals(Collections.singletonList(viewer.getString(R.string.photo_context_menu_share)),
                TestApp.contextMenu(page(viewer, 0).findViewById(R.id.photo)));
    }
}
