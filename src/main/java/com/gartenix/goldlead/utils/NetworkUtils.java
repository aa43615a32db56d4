/*
 * Reports connectivity from the active network: three boolean methods share one check, and
 * getNetworkType maps the active network to a 0–4 code. getActiveNetworkInfo looks up
 * ConnectivityManager through the application context and yields null when there is no manager or
 * no active network, which every caller treats as offline.
 */
package com.gartenix.goldlead.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

/**
 * 网络状态
 */
public class NetworkUtils {

    public static boolean isNetworkConnected(Context context) {
        NetworkInfo info = getActiveNetworkInfo(context);
        return info != null && info.isConnected();
    }

    /**
     * Same result as isNetworkConnected; isNetworkAvailable below is another alias.
     */
    public static boolean isConnected(Context context) {
        return isNetworkConnected(context);
    }

    public static boolean isNetworkAvailable(Context context) {
        return isNetworkConnected(context);
    }

    /**
     * 网络类型：0 无网络，1 WiFi（及其他非移动网络），2 2G，3 3G，4 4G 及以上
     */
    public static int getNetworkType(Context context) {
        NetworkInfo info = getActiveNetworkInfo(context);
        if (info == null || !info.isConnected()) {
            return 0;
        }
        // Any connected non-mobile type, such as WiFi or Ethernet, counts as 1.
        if (info.getType() != ConnectivityManager.TYPE_MOBILE) {
            return 1;
        }
        // Subtypes not listed fall to 3, e.g. UMTS or HSPA; NR is grouped with LTE as 4.
        switch (info.getSubtype()) {
            case TelephonyManager.NETWORK_TYPE_GPRS:
            case TelephonyManager.NETWORK_TYPE_EDGE:
            case TelephonyManager.NETWORK_TYPE_CDMA:
            case TelephonyManager.NETWORK_TYPE_1xRTT:
            case TelephonyManager.NETWORK_TYPE_IDEN:
                return 2;
            case TelephonyManager.NETWORK_TYPE_LTE:
            case TelephonyManager.NETWORK_TYPE_NR:
                return 4;
            default:
                return 3;
        }
    }

    private static NetworkInfo getActiveNetworkInfo(Context context) {
        // Going through getApplicationContext means any Context, including an Activity, can be
        // passed.
        ConnectivityManager manager = (ConnectivityManager) context.getApplicationContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        return manager == null ? null : manager.getActiveNetworkInfo();
    }
}
