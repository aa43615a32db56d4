/*
 * Holds an int signContiuity and a nested sign whose rows each carry a signDay string. Reaching
 * the days goes through getSign().getRows(), and either step may return null since nothing here
 * sets them.
 */
package com.gartenix.goldlead.bean.sign;

import java.util.List;

public class RecentSignInBean {
    private int signContiuity;
    private SignBean sign;

    public int getSignContiuity() {
        return signContiuity;
    }

    public SignBean getSign() {
        return sign;
    }

    public static class SignBean {
        private List<RowsBean> rows;

        public List<RowsBean> getRows() {
            return rows;
        }

        public static class RowsBean {
            private String signDay;

            public String getSignDay() {
                return signDay;
            }
        }
    }
}
