/*
 * Holds StatusBarView, a plain View subclass that adds no behavior beyond the two standard
 * constructors used from code and from XML.
 */
package com.gartenix.goldlead.utils.util;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class BarUtils {
    public static class StatusBarView extends View {
        public StatusBarView(Context context, AttributeSet attrs) {
            super(context, attrs);
        }

        public StatusBarView(Context context) {
            super(context);
        }
    }
}
