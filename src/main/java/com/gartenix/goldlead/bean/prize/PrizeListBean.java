/*
 * A page of prizes: total plus rows of id, prizeName, prizeImg, a boolean odf and deadline. Only
 * prizeName and deadline can be changed after loading; odf is read through isOdf. total and rows
 * have no setters, so rows may be null.
 */
package com.gartenix.goldlead.bean.prize;

import java.util.List;

public class PrizeListBean {
    private int total;
    private List<RowsBean> rows;

    public int getTotal() {
        return total;
    }

    public List<RowsBean> getRows() {
        return rows;
    }

    public static class RowsBean {
        private String id;
        private String prizeName;
        private String prizeImg;
        private boolean odf;
        private String deadline;

        public String getId() {
            return id;
        }

        public String getPrizeName() {
            return prizeName;
        }

        public void setPrizeName(String prizeName) {
            this.prizeName = prizeName;
        }

        public String getPrizeImg() {
            return prizeImg;
        }

        public boolean isOdf() {
            return odf;
        }

        public String getDeadline() {
            return deadline;
        }

        public void setDeadline(String deadline) {
            this.deadline = deadline;
        }
    }
}
