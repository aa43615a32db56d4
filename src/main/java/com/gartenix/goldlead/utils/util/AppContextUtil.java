/*
 * Keeps the application Context in a static field so code without its own Context can reach one;
 * init must run before either getter, which otherwise return null. getAppContext and getContext
 * return the same value.
 */
package com.gartenix.goldlead.utils.util;

import android.content.Context;

/**
 * 全局 Application Context
 */
public final class AppContextUtil {
    private static Context context;

    public static void init(Context ctx) {
        // Storing getApplicationContext rather than ctx keeps a passed Activity from being held by
        // the static field.
        context = ctx.getApplicationContext();
    }

    public static Context getAppContext() {
        return context;
    }

    public static Context getContext() {
        return context;
    }
}
