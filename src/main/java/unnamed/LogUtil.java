/*
 * Logs one of two fixed border lines at debug level: the top edge when isTop is true, the bottom
 * edge otherwise.
 */
package unnamed;

import android.util.Log;

/**
 * 日志边框线
 */
public class LogUtil {

    public static void printLine(String tag, boolean isTop) {
        if (isTop) {
            Log.d(tag, "╔═══════════════════════════════════════════════════════════════════════════════════════");
        } else {
            Log.d(tag, "╚═══════════════════════════════════════════════════════════════════════════════════════");
        }
    }
}
