/*
 * Serializable holder for one ranking row: seven String properties and one int, each set and read
 * independently through accessors, with no validation or derived values.
 */
package com.gartenix.goldlead.bean.integral;

import java.io.Serializable;

public class RakingListBean implements Serializable{


    /**
     * rank is stored as a String, so sorting rows by it compares text, where "10" comes before
     * "9".
     */
    private String rank;

    private String x2;

    private String x3;
    private String x11;
    private String x1;
    private String nameId;
    private String superid;
    /**
     * resrouse is a primitive int, so it reads 0 when never set, unlike the String fields, which
     * read null.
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

    public String getNameId() {
        return nameId;
    }

    public void setNameId(String nameId) {
        this.nameId = nameId;
    }

    public String getSuperid() {
        return superid;
    }

    public void setSuperid(String superid) {
        this.superid = superid;
    }
}
