/*
 * For API 19: makes the status bar translucent, places a colored view of status-bar height at the
 * top of the decor view, and pads the content by that height through StatusBarUtil. Calling it
 * again finds the earlier view by its tag and only changes its color.
 */
package unnamed;

import android.annotation.TargetApi;
import android.app.Activity;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

/**
 * 4.4 的状态栏：半透明状态栏，下面垫一个有颜色的 View，内容区域顶部留出状态栏高度
 */
@TargetApi(Build.VERSION_CODES.KITKAT)
class StatusBarKitKat {
    private static final String TAG_STATUS_BAR = "status_bar_view";

    static void setStatusBarColor(Activity activity, int statusColor) {
        applyStatusBarMode(activity);
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        // Height comes from the system dimen status_bar_height; if that resource is missing, 0 is
        // used and the colored view has no height.
        int id = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
        int height = id > 0 ? activity.getResources().getDimensionPixelSize(id) : 0;
        View bar = decor.findViewWithTag(TAG_STATUS_BAR);
        if (bar == null) {
            bar = new View(activity);
            bar.setTag(TAG_STATUS_BAR);
            // Added to the decor view rather than the content, so it lies under the translucent
            // bar at the top of the window.
            decor.addView(bar, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
        }
        bar.setBackgroundColor(statusColor);
        StatusBarUtil.setStatusBarPadding(activity, height);
    }

    static void applyStatusBarMode(Activity activity) {
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
    }
}
