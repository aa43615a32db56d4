// Stand-in for SublimePicker's SUtils: theme lookups and the button backgrounds that
// common/ButtonHandler.java builds.
package com.appeaser.sublimepickerlibrary.utilities;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.RippleDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.TypedValue;
import android.view.ContextThemeWrapper;
import android.view.View;

public class SUtils {
    /**
     * These colours are fixed here; in the library the fields are filled from the app theme's
     * attributes when its resources are initialized.
     */
    public static int COLOR_BUTTON_NORMAL = 0x00000000;
    public static int COLOR_CONTROL_HIGHLIGHT = 0x33999999;
    public static int COLOR_ACCENT = 0xFF3F51B5;

    /**
     * The context themed with the style that parentAttr names in the theme (else parentDefault),
     * then with the style that childAttr names in that one (else childDefault).
     */
    public static Context createThemeWrapper(Context context, int parentAttr, int parentDefault, int childAttr, int childDefault) {
        Context parent = new ContextThemeWrapper(context, resolve(context, parentAttr, parentDefault));
        return new ContextThemeWrapper(parent, resolve(parent, childAttr, childDefault));
    }

    private static int resolve(Context context, int attr, int fallback) {
        TypedValue value = new TypedValue();
        return context.getTheme().resolveAttribute(attr, value, true) && value.resourceId != 0 ? value.resourceId : fallback;
    }

    public static void setViewBackground(View view, Drawable background) {
        view.setBackground(background);
    }

    /**
     * The context is ignored and a ripple is always built, with no separate background for older
     * platform versions as in the library.
     */
    public static Drawable createButtonBg(Context context, int color, int pressedColor) {
        return new RippleDrawable(ColorStateList.valueOf(pressedColor), new ColorDrawable(color), null);
    }

    public static Drawable createImageViewBg(int color, int pressedColor) {
        StateListDrawable drawable = new StateListDrawable();
        drawable.addState(new int[]{android.R.attr.state_pressed}, new ColorDrawable(pressedColor));
        drawable.addState(new int[]{}, new ColorDrawable(color));
        return drawable;
    }
}
