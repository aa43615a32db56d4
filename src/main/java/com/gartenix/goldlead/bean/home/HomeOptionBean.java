/*
 * Describes one home option by a name, an int resource and an int type; all three can be set,
 * while only name and resource can be read back.
 */
package com.gartenix.goldlead.bean.home;

public class HomeOptionBean {
    private String name;
    private int resource;
    private int type;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getResource() {
        return resource;
    }

    public void setResource(int resource) {
        this.resource = resource;
    }

    public void setType(int type) {
        this.type = type;
    }
}
