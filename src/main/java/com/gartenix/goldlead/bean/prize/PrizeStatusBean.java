/*
 * Three read-only values: an int state, an int type and a url string.
 */
package com.gartenix.goldlead.bean.prize;

public class PrizeStatusBean {
    private int state;
    private int type;
    private String url;

    public int getState() {
        return state;
    }

    public int getType() {
        return type;
    }

    public String getUrl() {
        return url;
    }
}
