/*
 * Details of one prize: prizeName, prizeImg, code, state, odf, name, doc, crtTime and deadline,
 * all held as strings except the boolean odf. Every field has a setter except state and odf, which
 * can only be read; odf is read through isOdf, following the bean convention for booleans. Dates
 * such as crtTime and deadline are plain strings, so any parsing or formatting is left to callers.
 */
package com.gartenix.goldlead.bean.prize;

public class PrizeDetailBean {
    private String prizeName;
    private String prizeImg;
    private String code;
    private String state;
    private boolean odf;
    private String name;
    private String doc;
    private String crtTime;
    private String deadline;

    public String getPrizeName() {
        return prizeName;
    }

    public void setPrizeName(String prizeName) {
        this.prizeName = prizeName;
    }

    public String getPrizeImg() {
        return prizeImg;
    }

    public void setPrizeImg(String prizeImg) {
        this.prizeImg = prizeImg;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getState() {
        return state;
    }

    public boolean isOdf() {
        return odf;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDoc() {
        return doc;
    }

    public void setDoc(String doc) {
        this.doc = doc;
    }

    public String getCrtTime() {
        return crtTime;
    }

    public void setCrtTime(String crtTime) {
        this.crtTime = crtTime;
    }

    public String getDeadline() {
        return deadline;
    }

    public void setDeadline(String deadline) {
        this.deadline = deadline;
    }
}
