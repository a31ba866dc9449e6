/*
 * Grid layout manager that can widen its span count to suit the RecyclerView's width. setSpanCount
 * stores each count in columnCount, and on attach computeSpanCount derives the actual span from
 * that count and the view's width. If the view is not measured yet, a one-shot global layout
 * listener reruns the computation after layout. The attached view is held weakly and cleared on
 * detach.
 */
package com.mivorio.dev855688.app977562;

import android.content.Context;
import android.os.Build;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ViewTreeObserver;

import java.lang.ref.WeakReference;

public class ColumnGridLayoutManager extends GridLayoutManager {
    /**
     * Base count for computeSpanCount, overwritten by every setSpanCount call, including the
     * computed results set on attach.
     */
    protected int columnCount;
    /**
     * Starts empty so computeSpanCount sees null before the first attach and again after detach.
     */
    protected WeakReference<RecyclerView> recyclerViewRef = new WeakReference<>(null);

    protected final class SpanCountLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
        private RecyclerView recyclerView;

        public SpanCountLayoutListener(RecyclerView recyclerView) {
            this.recyclerView = recyclerView;
        }

        @Override
        public final void onGlobalLayout() {
            // Removes itself first so the span is computed only once; below API 16 only the older
            // removeGlobalOnLayoutListener name exists.
            if (Build.VERSION.SDK_INT < 16) {
                this.recyclerView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
            } else {
                this.recyclerView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
            ((GridLayoutManager) this.recyclerView.getLayoutManager()).setSpanCount(ColumnGridLayoutManager.this.computeSpanCount(ColumnGridLayoutManager.this.columnCount));
        }
    }

    public ColumnGridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
    }

    @Override
    public void setSpanCount(int spanCount) {
        super.setSpanCount(spanCount);
        this.columnCount = spanCount;
    }

    @Override
    public void onAttachedToWindow(RecyclerView recyclerView) {
        super.onAttachedToWindow(recyclerView);
        this.recyclerViewRef = new WeakReference<>(recyclerView);
        setSpanCount(computeSpanCount(this.columnCount));
    }

    @Override
    public void onDetachedFromWindow(RecyclerView recyclerView, RecyclerView.Recycler recycler) {
        super.onDetachedFromWindow(recyclerView, recycler);
        this.recyclerViewRef = new WeakReference<>(null);
    }

    /**
     * Returns columnCount unchanged when no view is attached, when adaptive columns are off, or
     * when the width is still zero, in which case a listener retries after layout.
     */
    protected final int computeSpanCount(int columnCount) {
        RecyclerView recyclerView = this.recyclerViewRef.get();
        if (recyclerView == null) {
            return columnCount;
        }
        if (recyclerView.getWidth() == 0) {
            recyclerView.getViewTreeObserver().addOnGlobalLayoutListener(new SpanCountLayoutListener(recyclerView));
            return columnCount;
        }
        Context context = recyclerView.getContext();
        if (ScreenUtils.useAdaptiveColumns(context)) {
            // Picks the column count whose column width is closest to the preferred column width.
            int width = recyclerView.getWidth();
            // Example: screen 1080 wide and columnCount 3 give targetWidth 360; a 1600-wide view
            // tries 3 (533, diff 173), 4 (400, diff 40), 5 (320, diff 40, no better), 6 (266, diff
            // 94, rising) and returns 4.
            int targetWidth = ScreenUtils.getScreenWidth(context) / columnCount;
            int previousDiff = Integer.MAX_VALUE;
            int step = 0;
            int bestDiff = Integer.MAX_VALUE;
            int bestCount = columnCount;
            while (true) {
                // At most nine candidates are tried, columnCount through columnCount + 8.
                if (step >= 9) {
                    return bestCount;
                }
                int candidate = columnCount + step;
                int diff = Math.abs((width / candidate) - targetWidth);
                if (diff < bestDiff) {
                    bestDiff = diff;
                    bestCount = candidate;
                } else if (diff > previousDiff) {
                    return bestCount;
                }
                previousDiff = diff;
                step++;
            }
        } else {
            recyclerView.getWidth();
            return columnCount;
        }
    }
}
