package com.gartenix.goldlead.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * A NoPreLoadViewPager whose swiping can be turned off (setScanScroll), so pages change only
 * through setCurrentItem.
 */
public class NoPreLoadCustomViewPager extends NoPreLoadViewPager {

    public NoPreLoadCustomViewPager(Context context) {
        super(context);
    }

    public NoPreLoadCustomViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
