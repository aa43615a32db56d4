/*
 * Input validators built on anchored regular expressions; each public check returns false for
 * null, through matches or the explicit null test in isEmailLength. Several methods are aliases
 * that return the same result as another.
 */
package com.gartenix.goldlead.utils;

/**
 * 输入校验
 */
public class RegexUtils {
    /** 用户名：4-20 位字母、数字或下划线 */
    private static final String USER_NAME = "^[A-Za-z0-9_]{4,20}$";
    /** 密码：6-16 位字母、数字或符号（不含空格） */
    private static final String PASSWORD = "^[\\x21-\\x7e]{6,16}$";
    /** 姓名：2-20 位汉字或字母 */
    private static final String REAL_NAME = "^[\\u4e00-\\u9fa5A-Za-z]{2,20}$";
    private static final String EMAIL = "^[A-Za-z0-9_.+-]+@[A-Za-z0-9-]+(\\.[A-Za-z0-9-]+)+$";
    /** 邮箱最长 50 位 */
    private static final int EMAIL_MAX_LENGTH = 50;
    /** 手机号：1 开头的 11 位数字 */
    private static final String MOBILE = "^1[3-9]\\d{9}$";

    public static boolean isUserName(String input) {
        return matches(USER_NAME, input);
    }

    public static boolean isPassword(String input) {
        return matches(PASSWORD, input);
    }

    public static boolean isPasswordFormat(String input) {
        return isPassword(input);
    }

    public static boolean isRealName(String input) {
        return matches(REAL_NAME, input);
    }

    public static boolean isEmail(String input) {
        return matches(EMAIL, input);
    }

    public static boolean isEmailLength(String input) {
        return input != null && input.length() <= EMAIL_MAX_LENGTH;
    }

    public static boolean isEmailLengthValid(String input) {
        return isEmailLength(input);
    }

    public static boolean isMobileNumber(String input) {
        return matches(MOBILE, input);
    }

    /**
     * String.matches must match the whole input, so the ^ and $ anchors add no further
     * restriction.
     */
    private static boolean matches(String regex, String input) {
        return input != null && input.matches(regex);
    }
}
