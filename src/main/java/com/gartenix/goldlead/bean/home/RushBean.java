/*
 * Carries one page of rush entries as a total count plus a list of rows, each row holding ids, a
 * name, a background URL string and a creation time. Neither total nor rows has a setter, so they
 * are only read from outside the class.
 */
package com.gartenix.goldlead.bean.home;

import java.util.List;

public class RushBean {
    private int total;
    private List<RowsBean> rows;

    public int getTotal() {
        return total;
    }

    /**
     * Returns null when rows was never assigned, so a caller needs a null check before iterating.
     */
    public List<RowsBean> getRows() {
        return rows;
    }

    public static class RowsBean {
        private String id;
        private String name;
        private String bgurl;
        private String crtTime;
        private String firstId;
        private String superId;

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

        public String getBgurl() {
            return bgurl;
        }

        public String getCrtTime() {
            return crtTime;
        }

        public String getFirstId() {
            return firstId;
        }

        public void setFirstId(String firstId) {
            this.firstId = firstId;
        }

        public String getSuperId() {
            return superId;
        }

        public void setSuperId(String superId) {
            this.superId = superId;
        }
    }
}
