/*
 * Holds five string fields that have getters only. With no setters or constructor, the values
 * cannot be set through this class's own methods.
 */
package com.gartenix.goldlead.bean;

public class ActierDetailBean {
    private String actName;
    private String actImg;
    private String actContent;
    private String actFile;
    private String crtTime;

    public String getActName() {
        return actName;
    }

    public String getActImg() {
        return actImg;
    }

    public String getActContent() {
        return actContent;
    }

    public String getActFile() {
        return actFile;
    }

    public String getCrtTime() {
        return crtTime;
    }
}
