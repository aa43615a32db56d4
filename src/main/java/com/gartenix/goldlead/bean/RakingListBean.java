/*
 * Serializable holder for one row of String values plus one int, reached only through getter and
 * setter pairs that store exactly what is passed, with no validation.
 */
package com.gartenix.goldlead.bean;

import java.io.Serializable;

public class RakingListBean implements Serializable {

    private String rank;
    private String x2;
    private String x3;
    private String x11;
    private String x1;
    /**
     * An int, so an instance whose setter was never called reads 0 here, while every String field
     * reads null.
     */
    private int resrouse;

    public int getResrouse() {
        return resrouse;
    }

    public void setResrouse(int resrouse) {
        this.resrouse = resrouse;
    }

    public String getRank() {
        return rank;
    }

    public void setRank(String rank) {
        this.rank = rank;
    }

    public String getX2() {
        return x2;
    }

    public void setX2(String x2) {
        this.x2 = x2;
    }

    public String getX3() {
        return x3;
    }

    public void setX3(String x3) {
        this.x3 = x3;
    }

    public String getX11() {
        return x11;
    }

    public void setX11(String x11) {
        this.x11 = x11;
    }

    public String getX1() {
        return x1;
    }

    public void setX1(String x1) {
        this.x1 = x1;
    }
}
