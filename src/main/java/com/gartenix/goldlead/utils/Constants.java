/*
 * Shared static settings: request keys, network timeouts, the cache and retry values used by
 * App.initHttp, paging size, request codes, tab titles and mutable flags read across screens.
 * cacheTime is 30 days, 2,592,000,000 ms, built with a long literal because that exceeds
 * Integer.MAX_VALUE. retryCount has no initialiser, so it starts at 0.
 */
package com.gartenix.goldlead.utils;

public class Constants {
    /**
     * 请求实体中的access_token字段
     */
    public static String accessTokenKey = "acces_token";
    /**
     * 缓存token key
     */
    public static String authTokenKey = "ttsx_auth_token";
    /**
     * 默认超时时间
     */
    public static long timeoutMillis = 10 * 1000;
    /**
     * 默认缓存时间
     */
    public static long cacheTime = 30L * 24 * 60 * 60 * 1000;
    /**
     * 默认间隔时间
     */
    public static long intervalMillis = 1 * 1000;
    /**
     * 可见延时操作延时间
     */
    public static int delayMillis = 3 * 1000;
    /**
     * 默认重试次数
     */
    public static int retryCount;

    public static boolean flagI = false;
    /**
     * 默认分页大小
     */
    public static int pageSize = 10;

    public static int requestCodeA = 101;

    public static int requestCodeB = 102;

    public static String[] tabTitles = new String[]{"首页", "学习", "评测","我的"};

    public static boolean flagM = false;
    public static boolean flagN = false;
    public static boolean flagO = false;
    public static boolean flagP = false;
    public static boolean flagQ = false;

    /**
     * 回到首页时切换到“我的”
     */
    public static boolean switchToUserTab = false;
    /**
     * 评测页当前是否显示
     */
    public static boolean examPageActive = false;
    /**
     * 打开社区页
     */
    public static boolean openCommunityTab = false;

}
