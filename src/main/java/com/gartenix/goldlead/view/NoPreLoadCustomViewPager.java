package com.gartenix.goldlead.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * A NoPreLoadViewPager whose swiping can be turned off, so pages change only through
 * setCurrentItem.
 */
public class NoPreLoadCustomViewPager extends NoPreLoadViewPager {
    private boolean scanScroll = true;

    public NoPreLoadCustomViewPager(Context context) {
        super(context);
    }

    public NoPreLoadCustomViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScanScroll(boolean scanScroll) {
        this.scanScroll = scanScroll;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return scanScroll && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return scanScroll && super.onTouchEvent(ev);
    }
}
