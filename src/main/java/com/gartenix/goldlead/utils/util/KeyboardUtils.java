/*
 * Static helpers that ask the system InputMethodManager to hide or show the soft keyboard, either
 * for an activity's focused view or for a given view.
 */
package com.gartenix.goldlead.utils.util;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

public final class KeyboardUtils {

    /**
     * 隐藏键盘
     */
    public static void hideSoftInput(Activity activity) {
        // Hiding needs a window token, so when nothing has focus a fresh View stands in and the
        // call still has a view to ask.
        View view = activity.getCurrentFocus();
        if (view == null) view = new View(activity);
        InputMethodManager imm =
                (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm == null) return;
        imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }

    /**
     * 显示键盘
     */
    public static void showSoftInput2(EditText et) {
        // The field is made focusable and given focus first, because the keyboard is shown for the
        // view that holds focus.
        et.setFocusable(true);
        et.setFocusableInTouchMode(true);
        et.requestFocus();
        InputMethodManager imm =
                (InputMethodManager) AppContextUtil.getAppContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm == null) return;
        imm.showSoftInput(et, 0);
    }

    /**
     * 显示键盘
     */
    public static void showSoftInput3(Context context, View src) {
        // Unlike showSoftInput2, this leaves focus to the caller and uses the caller's context
        // instead of the app context.
        InputMethodManager imm =
                (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(src, 0);
    }


}
