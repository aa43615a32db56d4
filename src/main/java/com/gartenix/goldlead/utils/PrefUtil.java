/*
 * Reads and writes app settings and the logged-in user's profile in the private SharedPreferences
 * file named config. The typed put and get helpers take a Context, while the named accessors use
 * App.getContext(). Every write goes through commit, so it is synchronous. Setters and getters
 * share the key strings, so renaming one side breaks the other. clearUser removes exactly the nine
 * keys that saveUser writes.
 */
package com.gartenix.goldlead.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.gartenix.goldlead.bean.lecturer.LecturerDetailBean;

public class PrefUtil {
    /**
     * Cached from the first Context passed in; Contexts passed later are ignored.
     */
    private static SharedPreferences prefs;

    public static SharedPreferences getPrefs(Context context) {
        if (prefs == null) {
            // MODE_PRIVATE keeps the file readable only by this app.
            prefs = context.getSharedPreferences("config", Context.MODE_PRIVATE);
        }
        return prefs;
    }

    /**
     * 把String数据存入config.xml
     */
    public static void putString2(Context context, String key, String value) {
        // commit writes to disk on the calling thread, and its boolean result is dropped.
        getPrefs(context).edit().putString(key, value).commit();
    }

    /**
     * 获取一个String数据
     */
    public static String getString2(Context context, String key, String value) {
        return getPrefs(context).getString(key, value);
    }

    public static String getString(Context context, String key, String value) {
        return getString2(context, key, value);
    }

    /**
     * 把int数据存入config.xml
     */
    public static void putInt2(Context context, String key, int value) {
        getPrefs(context).edit().putInt(key, value).commit();
    }

    /**
     * 获取一个int数据
     */
    public static int getInt2(Context context, String key, int defValue) {
        return getPrefs(context).getInt(key, defValue);
    }

    /**
     * 把boolean数据存入config.xml
     */
    public static void putBoolean2(Context context, String key, boolean value) {
        getPrefs(context).edit().putBoolean(key, value).commit();
    }

    public static boolean getBoolean2(Context context, String key, boolean defValue) {
        return getPrefs(context).getBoolean(key, defValue);
    }


    public static String getUserId() {
        // Returns an empty string when no user has been saved, or after clearUser.
        return getString2(App.getContext(), "user_id", "");

    }

    public static String getUserWord() {
        return getString2(App.getContext(), "user_word", "");
    }

    public static void saveUser(LecturerDetailBean.RowsBean rowsBean) {
        PrefUtil.putString2(App.getContext(), "user_id", rowsBean.getId());
        // The password is stored as plain text under user_pass_word, and getUserPassWord reads it
        // back.
        PrefUtil.putString2(App.getContext(), "user_pass_word", rowsBean.getPassword());
        PrefUtil.putString2(App.getContext(), "user_word", rowsBean.getUserName());
        PrefUtil.putString2(App.getContext(), "user_icon", rowsBean.getUserHeadImg());
        PrefUtil.putString2(App.getContext(), "user_name", rowsBean.getUserRealName());
        PrefUtil.putString2(App.getContext(), "user_company_id", rowsBean.getCompanyId());
        PrefUtil.putString2(App.getContext(), "sex", rowsBean.getSex());
        // The teacher flag is true only when the server value is 2, and the company flag only when
        // it is the string 1; any other value stores false.
        setUserTeacher(rowsBean.getIsTeacher() == 2);
        setUserCompany("1".equals(rowsBean.getIsCompany()));
    }

    public static void clearUser(Context context) {
        // Each key is removed with its own commit, so nine disk writes happen one after another.
        PrefUtil.getPrefs(context).edit().remove("user_id").commit();
        PrefUtil.getPrefs(context).edit().remove("user_word").commit();
        PrefUtil.getPrefs(context).edit().remove("user_icon").commit();
        PrefUtil.getPrefs(context).edit().remove("user_name").commit();
        PrefUtil.getPrefs(context).edit().remove("user_company_id").commit();
        PrefUtil.getPrefs(context).edit().remove("sex").commit();
        PrefUtil.getPrefs(context).edit().remove("user_is_teacher").commit();
        PrefUtil.getPrefs(context).edit().remove("user_is_company").commit();
        PrefUtil.getPrefs(context).edit().remove("user_pass_word").commit();
    }

    public static String getUserPassWord() {
        return getString2(App.getContext(), "user_pass_word", "");

    }

    public static void clearFastMobileNetwork(Context context) {
        PrefUtil.getPrefs(context).edit().remove("is_fast_mobile_network").commit();
    }

    public static void setFastMobileNetwork(boolean b) {
        PrefUtil.putBoolean2(App.getContext(), "is_fast_mobile_network", b);
    }

    public static boolean isFastMobileNetwork() {
        // Returns false when the value was never set or after clearFastMobileNetwork.
        return getBoolean2(App.getContext(), "is_fast_mobile_network", false);
    }

    /**
     * 仅 WiFi 学习，即移动网络提醒开关
     */
    public static boolean isWifiOnly() {
        // Shares the is_fast_mobile_network key, so setting it through either name changes both.
        return isFastMobileNetwork();
    }


    public static void setIsLogin(Context context, int isLogin) {
        PrefUtil.getPrefs(context).edit().putInt("isLogin", isLogin).commit();
    }

    public static int getIsLogin(Context context, int defValue) {
        // Returns defValue until setIsLogin has stored a value.
        return getPrefs(context).getInt("isLogin", defValue);
    }


    public static String getSex() {
        return PrefUtil.getString2(App.getContext(), "sex", "");
    }

    public static void setSex(String sex) {
        PrefUtil.putString2(App.getContext(), "sex", sex);

    }

    public static void setUserIcon(Context context, String userIcon) {
        PrefUtil.getPrefs(context).edit().putString("user_icon", userIcon).commit();
    }

    public static void setUserCompany(boolean isCompany) {
        putBoolean2(App.getContext(), "user_is_company", isCompany);
    }

    public static boolean isUserCompany() {
        return getBoolean2(App.getContext(), "user_is_company", false);
    }


    public static void setUserTeacher(boolean b) {
        putBoolean2(App.getContext(), "user_is_teacher", b);
    }


    public static void setEnterStudy(boolean isEnterStudy) {
        PrefUtil.putBoolean2(App.getContext(), "enter_study", isEnterStudy);
    }

    public static boolean isEnterStudy() {
        return getBoolean2(App.getContext(), "enter_study", false);
    }
    public static void setEnterStudyFromPlan(boolean isEnterStudyFromPlan) {
        PrefUtil.putBoolean2(App.getContext(), "enter_study_from_plan", isEnterStudyFromPlan
        );
    }
    public static boolean isEnterStudyFromPlan() {
        return getBoolean2(App.getContext(), "enter_study_from_plan", false);
    }
    public static String getUrlIp() {
        // Like the other server address parts, this returns an empty string until it is set.
        return PrefUtil.getString2(App.getContext(), "url_ip", "");
    }

    public static void setUrlIp(String ip) {
        PrefUtil.putString2(App.getContext(), "url_ip", ip);
    }

    public static String getUrlPort() {
        return PrefUtil.getString2(App.getContext(), "url_port", "");
    }
    public static String getUrlPort2() {
        return PrefUtil.getString2(App.getContext(), "url_port2", "");
    }

    public static String getWebPath() {
        return PrefUtil.getString2(App.getContext(), "web_path", "");
    }
    public static void setWebPath(String webPath) {
        PrefUtil.putString2(App.getContext(), "web_path", webPath);
    }

    public static String getSdsUrl() {
        return PrefUtil.getString2(App.getContext(), "sds_url", "");
    }

    public static void setSdsUrl(String port) {
        PrefUtil.putString2(App.getContext(), "sds_url", port);
    }

    public static void setUrlPort(String port) {
        PrefUtil.putString2(App.getContext(), "url_port", port);
    }

    public static void setUrlPort2(String port) {
        PrefUtil.putString2(App.getContext(), "url_port2", port);
    }


    public static String getAgreementVersion() {
        // Returns an empty string until setAgreementVersion stores a value.
        return PrefUtil.getString2(App.getContext(), "agreement_version", "");
    }
    public static void setAgreementVersion(String agreementVersion) {
        PrefUtil.putString2(App.getContext(), "agreement_version", agreementVersion);
    }


}
