/*
 * Holds one last-time value as a string, with a getter only.
 */
package com.gartenix.goldlead.bean.onlineexam;

public class RemainTimeBean {
    private String lastTime;

    public String getLastTime() {
        return lastTime;
    }
}
