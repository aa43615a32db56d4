/*
 * Paged course list made of total and rows of CourseListBean, both readable through getters only.
 */
package com.gartenix.goldlead.bean.course;

import java.util.List;

public class CourseListRootBean {
    private int total;
    private List<CourseListBean> rows;

    public int getTotal() {
        return total;
    }

    public List<CourseListBean> getRows() {
        return rows;
    }
}
