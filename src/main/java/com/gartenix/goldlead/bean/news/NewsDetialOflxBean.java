/*
 * Holds a news detail's name, content, URL and date as strings, each readable but with no setter.
 */
package com.gartenix.goldlead.bean.news;

public class NewsDetialOflxBean {
    private String name;
    private String cont;
    private String url;
    private String date;

    public String getName() {
        return name;
    }

    public String getCont() {
        return cont;
    }

    public String getUrl() {
        return url;
    }

    public String getDate() {
        return date;
    }
}
