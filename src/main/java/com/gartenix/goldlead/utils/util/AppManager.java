/*
 * Process-wide singleton tracking live Activities in a Stack whose last element is the newest.
 * Activities are pushed by addActivity and dropped by removeActivity or finishActivity; finishAll
 * finishes and forgets every tracked one, and exitApp then kills the process.
 */
package com.gartenix.goldlead.utils.util;

import android.app.Activity;

import java.util.ArrayList;
import java.util.Stack;

/**
 * Activity 栈管理：BaseActivity 创建时加入、销毁时移除
 */
public class AppManager {
    private static final AppManager instance = new AppManager();
    private final Stack<Activity> activities = new Stack<>();

    public static AppManager getInstance() {
        return instance;
    }

    public void addActivity(Activity activity) {
        // Adding the same Activity twice stores it twice; remove drops only the first match.
        activities.add(activity);
    }

    public void removeActivity(Activity activity) {
        activities.remove(activity);
    }

    /**
     * 当前（栈顶）Activity，栈为空时为 null
     */
    public Activity currentActivity() {
        return activities.isEmpty() ? null : activities.lastElement();
    }

    public Activity getTopActivity() {
        return currentActivity();
    }

    public void finishActivity(Activity activity) {
        if (activity != null) {
            activities.remove(activity);
            activity.finish();
        }
    }

    /**
     * 结束所有 Activity
     */
    public void finishAll() {
        // Iterating over a copy keeps the loop valid if finishing leads to removeActivity being
        // called on the live stack.
        for (Activity activity : new ArrayList<>(activities)) {
            activity.finish();
        }
        activities.clear();
    }

    public void finishAllActivities() {
        finishAll();
    }

    /**
     * 退出应用
     */
    public void exitApp() {
        finishAll();
        // Runs after finishAll, so every tracked Activity has been asked to finish before the
        // process ends.
        android.os.Process.killProcess(android.os.Process.myPid());
    }
}
