/*
 * Pairs an int type with a name; the type is fixed at construction while the name can be changed,
 * and the whole object is Serializable.
 */
package com.gartenix.goldlead.bean.news;

import java.io.Serializable;

public class NewsTypeBean implements Serializable {
    private int type;
    private String name;

    public NewsTypeBean(int type, String name) {
        this.type = type;
        this.name = name;
    }

    public int getType() {
        return type;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
