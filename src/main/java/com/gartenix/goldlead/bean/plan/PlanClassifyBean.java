/*
 * Names one plan category by name and id; the constructor takes the name first, and only the name
 * can be changed later.
 */
package com.gartenix.goldlead.bean.plan;

public class PlanClassifyBean {
    private String name;
    private String id;

    public PlanClassifyBean(String name, String id) {
        this.name = name;
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getId() {
        return id;
    }
}
