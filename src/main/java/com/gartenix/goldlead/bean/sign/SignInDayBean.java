/*
 * Pairs a day, kept as a String, with a sign-in flag; the empty constructor leaves day null and
 * the flag false.
 */
package com.gartenix.goldlead.bean.sign;

import java.io.Serializable;

public class SignInDayBean implements Serializable {
    private String day;
    private boolean isSignIn;

    public SignInDayBean() {
    }

    public SignInDayBean(String day, boolean isSignIn) {
        this.day = day;
        this.isSignIn = isSignIn;
    }

    public String getDay() {
        return day;
    }

    public void setDay(String day) {
        this.day = day;
    }

    /**
     * These accessor names make the bean property signIn, not isSignIn.
     */
    public boolean isSignIn() {
        return isSignIn;
    }

    public void setSignIn(boolean signIn) {
        isSignIn = signIn;
    }
}
