/*
 * Wraps android.util.Log behind many entry points that differ only in priority: debug-style names
 * log at DEBUG, i and info at INFO, error and logError at ERROR. All funnel into out, which is
 * gated by one static enabled switch.
 */
package com.gartenix.goldlead.utils.util;

import android.util.Log;

/**
 * 日志：只有一个参数时用默认 tag；多个参数时第一个为 tag，其余为内容。Config.setEnabled(false) 关闭全部输出。
 */
public final class LogUtils {
    private static final String TAG = "LogUtils";
    /**
     * Shared by every caller; changed only through Config.setEnabled.
     */
    private static boolean enabled = true;

    public static class Config {
        /**
         * Writes the static switch, so any Config instance affects all logging; returns this for
         * chaining.
         */
        public Config setEnabled(boolean enable) {
            enabled = enable;
            return this;
        }
    }

    public static void d(Object... contents) {
        out(Log.DEBUG, contents);
    }

    public static void debug(Object... contents) {
        out(Log.DEBUG, contents);
    }

    public static void debugWithTag(Object... contents) {
        out(Log.DEBUG, contents);
    }

    public static void log(Object... contents) {
        out(Log.DEBUG, contents);
    }

    public static void logWithTag(Object... contents) {
        out(Log.DEBUG, contents);
    }

    public static void logMessage(Object... contents) {
        out(Log.DEBUG, contents);
    }

    public static void logObject(Object... contents) {
        out(Log.DEBUG, contents);
    }

    public static void logCode(Object... contents) {
        out(Log.DEBUG, contents);
    }

    public static void print(Object... contents) {
        out(Log.DEBUG, contents);
    }

    public static void i(Object... contents) {
        out(Log.INFO, contents);
    }

    public static void info(Object... contents) {
        out(Log.INFO, contents);
    }

    public static void error(Object... contents) {
        out(Log.ERROR, contents);
    }

    public static void logError(Object... contents) {
        out(Log.ERROR, contents);
    }

    private static void out(int priority, Object[] contents) {
        // Nothing is printed when disabled, when contents is null (a bare null argument) or when
        // no arguments are given.
        if (!enabled || contents == null || contents.length == 0) return;
        if (contents.length == 1) {
            // A single argument goes out under the default TAG; a null item prints as "null".
            Log.println(priority, TAG, String.valueOf(contents[0]));
            return;
        }
        StringBuilder msg = new StringBuilder();
        // Items after the first are joined with single spaces, e.g. d("Net", "code", 200) logs
        // "code 200" under tag "Net".
        for (int i = 1; i < contents.length; i++) {
            msg.append(i > 1 ? " " : "").append(contents[i]);
        }
        Log.println(priority, String.valueOf(contents[0]), msg.toString());
    }
}
