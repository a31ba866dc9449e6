/*
 * Gives every item the same inset on all four sides, computed once from dp.
 */
package com.mivorio.dev855688.app977562;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.View;

/** Puts the given dp of space between grid cells: half of it on each side of every cell. */
public class SpacingDecoration extends RecyclerView.ItemDecoration {
    private final int halfSpacing;

    public SpacingDecoration(Context context, float dp) {
        // At density 2, 8 dp is 16 px, so each side gets 8 px and neighbouring cells sit 16 px
        // apart. With 15 px, each side gets 7 px.
        this.halfSpacing = (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                context.getResources().getDisplayMetrics()) / 2);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.set(this.halfSpacing, this.halfSpacing, this.halfSpacing, this.halfSpacing);
    }
}
