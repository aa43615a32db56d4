/*
 * Writes long strings to the Android log in pieces of at most 4000 characters, at a level chosen
 * by a numeric type. printLongLog cuts the string into pieces and printLog maps each piece to one
 * Log call.
 */
package unnamed;

import android.util.Log;

public class LogPrinter {

    /**
     * 解决超过4000打印问题
     * @param logType
     * @param tag
     * @param response
     */
    public static void printLongLog(int logType, String tag, String response) {
        final int segmentSize = 4 * 1000;
        // response must not be null, because its length is read here.
        int length = response.length();
        // For example, 9500 characters give segmentCount 2, which prints [0,4000) and [4000,8000)
        // and then the remainder [8000,9500). 3000 characters give 0 and one call with the whole
        // string.
        int segmentCount = length / segmentSize;
        if (segmentCount > 0) {
            // 循环分段打印
            int start = 0;
            for (int index = 0; index < segmentCount; index++) {
                int end = start + segmentSize;
                printLog(logType, tag, response.substring(start, end));
                start = end;
            }
            // 打印剩余的String部分
            printLog(logType, tag, response.substring(start, length));
        } else {
            printLog(logType, tag, response);
        }
    }

    /**
     * 打印Log
     * @param logType
     * @param tag
     * @param response
     */
    private static void printLog(int logType, String tag, String response) {
        // The types follow the order verbose 1, debug 2, info 3, warn 4, error 5 and wtf 6, the
        // same codes Logger uses. Any other number prints nothing.
        switch (logType) {
            case 5:
                Log.e(tag, response);
                break;
            case 2:
                Log.d(tag, response);
                break;
            case 1:
                Log.v(tag, response);
                break;
            case 3:
                Log.i(tag, response);
                break;
            case 4:
                Log.w(tag, response);
                break;
            case 6:
                Log.wtf(tag, response);
                break;
            default:
                break;
        }
    }

}
