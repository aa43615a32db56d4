/*
 * Thin wrappers over ContextCompat for reading colour and drawable resources, which picks the
 * matching framework call for the running API level.
 */
package com.gartenix.goldlead.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.ColorRes;
import android.support.annotation.DrawableRes;
import android.support.v4.content.ContextCompat;

/**
 * 颜色、图片资源读取
 */
public class ColorUtils {

    public static int getColor(Context context, @ColorRes int id) {
        return ContextCompat.getColor(context, id);
    }

    public static Drawable getDrawable(Context context, @DrawableRes int id) {
        return ContextCompat.getDrawable(context, id);
    }
}
