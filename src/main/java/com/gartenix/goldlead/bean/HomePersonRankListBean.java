/*
 * Paged rank list reply made of total and a list of RowsBean rows. All of it is readable through
 * getters only.
 */
package com.gartenix.goldlead.bean;

import java.util.List;

public class HomePersonRankListBean {
    private int total;
    private List<RowsBean> rows;

    public int getTotal() {
        return total;
    }

    public List<RowsBean> getRows() {
        return rows;
    }

    /**
     * One row. rush and integral are kept as strings while rank0 and level are ints, so any
     * numeric use of integral must parse it first.
     */
    public static class RowsBean {
        private String rush;
        private int rank0;
        private String integral;
        private int level;

        public String getRush() {
            return rush;
        }

        public int getRank0() {
            return rank0;
        }

        public String getIntegral() {
            return integral;
        }

        public int getLevel() {
            return level;
        }
    }
}
