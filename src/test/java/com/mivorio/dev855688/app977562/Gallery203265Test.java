package com.mivorio.dev855688.app977562;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class Gallery203265Test {

    @Test
    public void launcherShowsOneLoadedThumbnailPerPhotoWithTheBannerHidden() throws Exception {
        Gallery203265 grid = (Gallery203265) TestApp.launch().get();
        RecyclerView recycler = (RecyclerView) grid.findViewById(R.id.recycler);
        int photos = grid.getResources().getStringArray(R.array.Gallery203265_photo_index_files).length;
        TestApp.await(() -> TestApp.thumbnail(recycler, photos - 1).getDrawable() != null);

        assertEquals(grid.getString(R.string.Gallery203265_activity_title), grid.getTitle());
        assertEquals(photos, recycler.getAdapter().getItemCount());
        for (int i = 0; i < photos; i++) {
            assertNotNull(TestApp.thumbnail(recycler, i).getDrawable());
        }
        assertEquals(View.GONE, grid.findViewById(R.id.contentAdLayout).getVisibility());
    }
}
