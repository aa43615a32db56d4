/*
 * Paged list reply made of total and rows of RowsBean, each row an id and a compName.
 */
package com.gartenix.goldlead.bean.account;

import java.util.List;

public class CompanyBean {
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
        private String compName;

        public String getId() {
            return id;
        }

        public String getCompName() {
            return compName;
        }

        /**
         * compName is the only field that can be rewritten through this class; id keeps the value
         * it was filled with.
         */
        public void setCompName(String compName) {
            this.compName = compName;
        }
    }
}
