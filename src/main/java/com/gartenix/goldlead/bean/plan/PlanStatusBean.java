/*
 * Holds a plan's status and id; status can be changed after construction, while id is set only by
 * the constructor because it has no setter.
 */
package com.gartenix.goldlead.bean.plan;

public class PlanStatusBean {
    private String status;
    private String id;

    public PlanStatusBean(String status, String id) {
        this.status = status;
        this.id = id;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getId() {
        return id;
    }
}
