/*
 * Opens a URL through whatever installed app handles it via an implicit ACTION_VIEW intent, and
 * shows a toast naming the app when none can.
 */
package com.gartenix.goldlead.utils;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

import com.gartenix.goldlead.utils.util.ToastUtils;

/**
 * 跳转到第三方 App
 */
public class AppJumper {

    /**
     * 用 url 打开已安装的 App（如淘宝的商品链接）
     *
     * @param appName App 名称，打不开时提示
     */
    public static void openApp(Activity activity, String appName, String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        // Only ActivityNotFoundException is caught, which is raised when no app handles the
        // intent; other exceptions from startActivity reach the caller.
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            ToastUtils.show("无法打开" + appName);
        }
    }
}
