/*
 * Shows toasts through one shared Toast that is created on first use with the app context and
 * afterwards reused by replacing its text and duration. Resource ids are resolved to text first,
 * and cancel() drops the shared instance so the next call creates a new one.
 */
package com.gartenix.goldlead.utils.util;

import android.os.Handler;
import android.os.Looper;
import android.support.annotation.StringRes;
import android.widget.Toast;

public final class ToastUtils {


    private static Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * When true, each show cancels and discards the current toast first, so a fresh Toast is made
     * every time.
     */
    private static boolean cancelPending;

    private static Toast toast;

    /**
     * Show a toast message.
     *
     * @param text The text.
     */
    public static void show(final CharSequence text) {
        showToast(text, Toast.LENGTH_SHORT);
    }

    public static void show(@StringRes final int resId) {
        showResource(resId, Toast.LENGTH_SHORT);
    }

    public static void showLong(final CharSequence text) {
        showToast(text, Toast.LENGTH_LONG);
    }

    public static void showResource(@StringRes final int id) {
        showResource(id, Toast.LENGTH_SHORT);
    }

    private static void showResource(@StringRes final int id, final int duration) {
        // getText may carry styling; toString() keeps only the characters.
        showToast(AppContextUtil.getAppContext().getResources().getText(id).toString(), duration);
    }

    private static void showToast(final CharSequence text, final int duration) {
        if (cancelPending) {
            cancel();
        }
        if (toast == null) {
            toast = Toast.makeText(AppContextUtil.getAppContext(), text, duration);
        } else {
            toast.setText(text);
            toast.setDuration(duration);
        }
        toast.show();
    }

    public static void cancel() {
        if (toast != null) {
            toast.cancel();
            toast = null;
        }
    }
}
