/*
 * Mutable pair of an id and a name, both strings with a getter and a setter.
 */
package com.gartenix.goldlead.bean.classify;

public class ClassifyBean {
    private String id;
    private String name;

    /**
     * The no-argument constructor leaves both fields null; the two-argument one sets both at once.
     */
    public ClassifyBean() {
    }

    public ClassifyBean(String id, String name) {
        this.id = id;
        this.name = name;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
