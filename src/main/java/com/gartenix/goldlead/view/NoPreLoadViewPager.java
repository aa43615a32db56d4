package com.gartenix.goldlead.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * Pager for pages that are built up front by their adapter, so nothing is loaded ahead of the
 * current page beyond what the adapter already holds. It has its own page change listener type.
 */
public class NoPreLoadViewPager extends CustomViewPager {

    public interface OnPageChangeListener extends ViewPager.OnPageChangeListener {
    }

    public NoPreLoadViewPager(Context context) {
        super(context);
    }

    public NoPreLoadViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
