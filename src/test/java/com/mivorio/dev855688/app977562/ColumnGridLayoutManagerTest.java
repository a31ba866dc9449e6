/*
 * Checks that ColumnGridLayoutManager starts at the span count it was given, and changes it only
 * after layout in landscape. The same 1600 px recycler is attached under each configuration.
 */
package com.mivorio.dev855688.app977562;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ColumnGridLayoutManagerTest {

    /** Attaches a 1600 px wide recycler asking for 2 columns, on a display 1080 px wide in portrait. */
    private static ColumnGridLayoutManager attach(String qualifiers) {
        // The qualifiers must be set before the activity is built, so that its resources use that
        // size and orientation.
        RuntimeEnvironment.setQualifiers(qualifiers);
        Activity activity = Robolectric.setupActivity(Activity.class);
        RecyclerView recycler = new RecyclerView(activity);
        ColumnGridLayoutManager layoutManager = new ColumnGridLayoutManager(activity, 2);
        recycler.setLayoutManager(layoutManager);
        activity.setContentView(recycler, new ViewGroup.LayoutParams(1600, 800));
        // Before layout, the span count is still the constructor's 2 in both orientations.
        assertEquals(2, layoutManager.getSpanCount());
        // Idling the main looper runs the pending layout pass, which is where the span count may
        // change.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1600, recycler.getWidth());
        return layoutManager;
    }

    @Test
    public void inLandscapeItSettlesAfterLayoutOnTheColumnsNearestThePreferredWidth() {
        // Only the landscape configuration goes from 2 to 3 columns at this 1600 px width.
        assertEquals(3, attach("w1920dp-h1080dp-land-mdpi").getSpanCount());
    }

    @Test
    public void inPortraitItKeepsTheColumnsAskedFor() {
        assertEquals(2, attach("w1080dp-h1920dp-port-mdpi").getSpanCount());
    }
}
