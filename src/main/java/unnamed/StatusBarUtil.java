/*
 * Changes status-bar color and icon contrast across API levels and two vendor systems. The generic
 * methods use StatusBarLollipop from API 21, use StatusBarKitKat on API 19 and 20, and do nothing
 * below 19. The MIUI and Flyme methods reach vendor-only window flags through reflection and
 * return whether they applied them. setStatusBarPadding pushes the content view down by a given
 * height.
 */
package unnamed;

import android.app.Activity;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class StatusBarUtil {
    //设置状态栏颜色
    public static void setStatusBarColor(Activity activity, int statusColor) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            StatusBarLollipop.setStatusBarColor(activity, statusColor);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            StatusBarKitKat.setStatusBarColor(activity, statusColor);
        }
    }

    //恢复默认的状态栏模式
    public static void setStatusBarDefault(Activity activity) {
        setStatusBarDarkMode(activity, false);
    }

    //设置状态栏模式（黑：深色 白：浅色）
    public static void setStatusBarDarkMode(Activity activity, boolean darkmode) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            StatusBarLollipop.applyStatusBarMode(activity, darkmode);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // The KitKat path receives no mode argument, so darkmode only matters from Lollipop
            // up.
            StatusBarKitKat.applyStatusBarMode(activity);
        }
    }

    /**
     * 设置 miui状态栏字体深色变浅色
     */
    public static boolean setMiuiStatusBarDarkMode(Activity activity, boolean darkmode) {
        Window window = activity.getWindow();
        if (window != null) {
            Class<? extends Window> clazz = window.getClass();
            int darkModeFlag = 0;
            Class<?> layoutParams = null;
            try {
                // The flag value is read from the MIUI-only MiuiWindowManager$LayoutParams class.
                // On other systems the lookup throws and the method returns false without touching
                // the window.
                layoutParams = Class.forName("android.view.MiuiWindowManager$LayoutParams");
                Field field = layoutParams.getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE");
                darkModeFlag = field.getInt(layoutParams);
            } catch (Exception e) {
                return false;
            }
            try {
                // setExtraFlags takes a value and a mask. Dark mode passes the flag as both, which
                // sets the bit; light mode passes 0 with the flag as the mask, which clears only
                // that bit.
                Method extraFlagField = clazz.getMethod("setExtraFlags", int.class, int.class);
                //只需要状态栏设置黑色字体
                if (darkmode) {
                    extraFlagField.invoke(activity.getWindow(), darkModeFlag, darkModeFlag);
                } else {
                    extraFlagField.invoke(activity.getWindow(), 0, darkModeFlag);
                }
            } catch (Exception e) {
                return false;
            }

            try {
                // From API 23 the standard light-status-bar flag is also set or cleared. Passing 0
                // clears every system UI visibility flag on the decor view, not just the light
                // one. A failure in this step still returns true, because the MIUI flag was
                // already applied.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (darkmode) {
                        activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
                    } else {
                        activity.getWindow().getDecorView().setSystemUiVisibility(0);
                    }
                }
            } catch (Exception e) {
                return true;
            }

            return true;
        }
        return false;
    }

    /**
     * 设置Flyme的状态栏图标和文字显示
     *
     */
    public static boolean setMeizuStatusBarDarkMode(Activity activity, boolean isDark) {
        boolean result = false;
        try {
            WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
            // Both fields are looked up as declared fields of the framework LayoutParams class.
            // Where they do not exist, getDeclaredField throws and the method prints the trace and
            // returns false.
            Field darkFlag = WindowManager.LayoutParams.class
                    .getDeclaredField("MEIZU_FLAG_DARK_STATUS_BAR_ICON");
            Field meizuFlags = WindowManager.LayoutParams.class
                    .getDeclaredField("meizuFlags");

            darkFlag.setAccessible(true);
            meizuFlags.setAccessible(true);
            // For example, meizuFlags 0b0100 with bit 0b0001 becomes 0b0101 in dark mode and stays
            // 0b0100 in light mode; other bits are kept.
            int bit = darkFlag.getInt(null);
            int value = meizuFlags.getInt(lp);
            if (isDark) {
                value |= bit;
            } else {
                value &= ~bit;
            }
            meizuFlags.setInt(lp, value);
            // The changed params object takes effect only once it is passed back through
            // setAttributes.
            activity.getWindow().setAttributes(lp);
            result = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }


    /**
     * Package-private, so only classes in this package can call it.
     */
    static void setStatusBarPadding(Activity activity, int statusBarHeight) {
        // 给内容区域顶部留出状态栏的高度
        ViewGroup parent = (ViewGroup) activity.getWindow().findViewById(android.R.id.content);
        // Left, right and bottom padding are set to 0, replacing any padding the content view had.
        parent.setPadding(0, statusBarHeight, 0, 0);
    }
}
