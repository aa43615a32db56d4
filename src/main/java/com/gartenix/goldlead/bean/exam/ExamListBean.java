/*
 * Paged exam list made of total and rows of RowsBean.
 */
package com.gartenix.goldlead.bean.exam;

import java.util.List;

public class ExamListBean {
    private int total;
    private List<RowsBean> rows;

    public int getTotal() {
        return total;
    }

    public List<RowsBean> getRows() {
        return rows;
    }

    /**
     * One row in which only name has a setter. name3 and crtTime3 sit beside name with no link
     * made here, and count is an int that is 0 if never set.
     */
    public static class RowsBean {
        private String name;
        private String name3;
        private String crtTime3;
        private int count;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getName3() {
            return name3;
        }

        public String getCrtTime3() {
            return crtTime3;
        }

        public int getCount() {
            return count;
        }
    }
}
