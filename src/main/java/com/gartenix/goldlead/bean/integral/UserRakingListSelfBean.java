/*
 * Holds one ranking entry with rank, company name and the values x1 to x3, alongside a list of
 * ListBean entries that repeat the same five fields. The top-level fields are read-only from
 * outside, while each nested entry allows setting its rank and x1.
 */
package com.gartenix.goldlead.bean.integral;

import java.util.List;

public class UserRakingListSelfBean {
    /**
     * Rank is a string here, unlike the int rank in ExamRankListBean, so ordering entries by it
     * needs parsing first.
     */
    private String rank;
    private String compName;
    private String x1;
    private String x2;
    private String x3;
    private List<ListBean> list;

    public String getRank() {
        return rank;
    }

    public String getCompName() {
        return compName;
    }

    public String getX1() {
        return x1;
    }

    public String getX2() {
        return x2;
    }

    public String getX3() {
        return x3;
    }

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {
        private String rank;
        private String compName;
        private String x1;
        private String x2;
        private String x3;

        public String getRank() {
            return rank;
        }

        public void setRank(String rank) {
            this.rank = rank;
        }

        public String getCompName() {
            return compName;
        }

        public String getX1() {
            return x1;
        }

        public void setX1(String x1) {
            this.x1 = x1;
        }

        public String getX2() {
            return x2;
        }

        public String getX3() {
            return x3;
        }
    }
}
