/*
 * Holds time, state and info strings, all read-only from outside the class.
 */
package com.gartenix.goldlead.bean.onlineexam;

public class ExamUserBean {
    private String time;
    private String state;
    private String info;

    public String getTime() {
        return time;
    }

    public String getState() {
        return state;
    }

    public String getInfo() {
        return info;
    }
}
