/*
 * Names one lecturer category by an id and a title, both given to the constructor.
 */
package com.gartenix.goldlead.bean.lecturer;

public class LecturerClassifyListBean {
    private String id;
    private String titleName;

    /**
     * The argument order is title first, then id, the reverse of the field order above.
     */
    public LecturerClassifyListBean(String titleName, String id) {
        this.titleName = titleName;
        this.id = id;
    }

    public String getId() {
        return id;
    }

    public String getTitleName() {
        return titleName;
    }

    public void setTitleName(String titleName) {
        this.titleName = titleName;
    }
}
