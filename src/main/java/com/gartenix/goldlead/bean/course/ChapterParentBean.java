/*
 * Named group holding a list of ChapterChildBean items. Both fields are read-only here, and like
 * its items it is Serializable.
 */
package com.gartenix.goldlead.bean.course;

import java.io.Serializable;
import java.util.List;

public class ChapterParentBean implements Serializable {
    private String name;
    private List<ChapterChildBean> list;

    public String getName() {
        return name;
    }

    public List<ChapterChildBean> getList() {
        return list;
    }
}
