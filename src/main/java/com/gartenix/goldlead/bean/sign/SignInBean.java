/*
 * Read-only sign-in result: an int isShow, an int signDays and a signContent string.
 */
package com.gartenix.goldlead.bean.sign;

public class SignInBean {
    private int isShow;
    private int signDays;
    private String signContent;

    public int getIsShow() {
        return isShow;
    }

    public int getSignDays() {
        return signDays;
    }

    public String getSignContent() {
        return signContent;
    }
}
