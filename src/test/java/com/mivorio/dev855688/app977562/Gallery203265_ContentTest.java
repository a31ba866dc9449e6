package com.mivorio.dev855688.app977562;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class Gallery203265_ContentTest {

    private static ActivityController<Gallery203265_Content> openFromGrid(int position) throws Exception {
        Gallery203265 grid = (Gallery203265) TestApp.launch().get();
        RecyclerView recycler = (RecyclerView) grid.findViewById(R.id.recycler);
        recycler.findViewHolderForAdapterPosition(position).itemView.performClick();
        Intent intent = shadowOf(grid).getNextStartedActivity();
        assertEquals(position, intent.getIntExtra("index_position", -1));
        return TestApp.start(intent);
    }

    private static View page(Gallery203265_Content viewer, int position) {
        return viewer.pagerAdapter.fragmentCache.get(position).get().getView();
    }

    private static void assertShows(Gallery203265_Content viewer, int position) throws Exception {
        View page = page(viewer, position);
        ImageView photo = (ImageView) page.findViewById(R.id.photo);
        TestApp.await(() -> photo.getDrawable() != null);
        assertNotNull(photo.getDrawable());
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
        shadowOf(Looper.getMainLooper()).idle();
        assertShows(viewer, 2);
    }

    @Test
    public void captionsItemTogglesBuiltPagesAndSurvivesRecreation() throws Exception {
        ActivityController<Gallery203265_Content> controller = openFromGrid(1);
        Gallery203265_Content viewer = controller.get();

        shadowOf(viewer).clickMenuItem(R.id.captions);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(View.GONE, captionVisibility(viewer, 1));
        assertEquals(View.GONE, captionVisibility(viewer, 0));
        assertEquals(View.GONE, captionVisibility(viewer, 2));

        shadowOf(viewer).clickMenuItem(R.id.captions);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(View.VISIBLE, captionVisibility(viewer, 1));
        assertEquals(View.VISIBLE, captionVisibility(viewer, 0));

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
        shadowOf(viewer).clickMenuItem(android.R.id.home);
        assertTrue(viewer.isFinishing());
    }
}
