/*
 * Subclass of the library Banner that only forwards the one- and two-argument constructors; the
 * AttributeSet one lets layout XML inflate it, and all behaviour is inherited.
 */
package com.gartenix.goldlead.skin;

import android.content.Context;
import android.util.AttributeSet;

import com.youth.banner.Banner;

/**
 * The home page's banner carousel.
 */
public class MyBanner extends Banner {

    public MyBanner(Context context) {
        super(context);
    }

    public MyBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
