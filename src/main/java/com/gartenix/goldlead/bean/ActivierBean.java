/*
 * Paged list reply made of total and a list of RowsBean rows. All of it is readable through
 * getters only.
 */
package com.gartenix.goldlead.bean;

import java.util.List;

public class ActivierBean {
    private int total;
    private List<RowsBean> rows;

    public int getTotal() {
        return total;
    }

    public List<RowsBean> getRows() {
        return rows;
    }

    /**
     * One entry in rows, holding id, actName, actImg and startTime as strings. Like the outer
     * class, it cannot be changed through its own methods.
     */
    public static class RowsBean {
        private String id;
        private String actName;
        private String actImg;
        private String startTime;

        public String getId() {
            return id;
        }

        public String getActName() {
            return actName;
        }

        public String getActImg() {
            return actImg;
        }

        public String getStartTime() {
            return startTime;
        }
    }
}
