/*
 * Four string fields, id, name, crtTime and mark. Only name can be rewritten after the object is
 * filled.
 */
package com.gartenix.goldlead.bean.exam;

public class ExamSortBean {
    private String id;
    private String name;
    private String crtTime;
    private String mark;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCrtTime() {
        return crtTime;
    }

    public String getMark() {
        return mark;
    }
}
