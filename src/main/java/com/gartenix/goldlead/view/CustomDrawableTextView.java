package com.gartenix.goldlead.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * Text view used for labels with a compound drawable (time pickers, exam buttons, the sign-in
 * button). The drawables come from the layout's drawableLeft/Top/Right/Bottom.
 */
public class CustomDrawableTextView extends TextView {

    public CustomDrawableTextView(Context context) {
        super(context);
    }

    public CustomDrawableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
