/*
 * A ViewPager inflated from layout attributes that keeps a package-visible reference to a page
 * view.
 */
package com.mivorio.dev855688.app977562;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

public class PhotoViewPager extends ViewPager {
    View previousPage;

    public PhotoViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
