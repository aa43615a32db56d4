/*
 * For API 21 and later: colors the status bar through the window itself, and on API 23 and later
 * switches its icons between dark and light.
 */
package unnamed;

import android.annotation.TargetApi;
import android.app.Activity;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * 5.0 及以上的状态栏：直接设置窗口的状态栏颜色
 */
@TargetApi(Build.VERSION_CODES.LOLLIPOP)
class StatusBarLollipop {

    static void setStatusBarColor(Activity activity, int statusColor) {
        Window window = activity.getWindow();
        // The translucent flag is cleared and system-bar background drawing is enabled; without
        // both, setStatusBarColor has no visible effect.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(statusColor);
    }

    /**
     * darkmode 为 true 时状态栏图标为深色（6.0 及以上）
     */
    static void applyStatusBarMode(Activity activity, boolean darkmode) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            View decor = activity.getWindow().getDecorView();
            // Only the light-status-bar bit changes; any other system UI flags already set are
            // kept.
            int flags = decor.getSystemUiVisibility();
            decor.setSystemUiVisibility(darkmode ? flags | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                    : flags & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
    }
}
