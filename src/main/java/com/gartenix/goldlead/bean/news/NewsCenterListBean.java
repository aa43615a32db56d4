/*
 * Holds one news center item with id, name, date and image source; name and date can be replaced,
 * while id and src are read-only.
 */
package com.gartenix.goldlead.bean.news;

public class NewsCenterListBean {
    private String id;
    private String name;
    private String date;
    private String src;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getSrc() {
        return src;
    }
}
