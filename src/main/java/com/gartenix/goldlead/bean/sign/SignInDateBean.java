/*
 * A list of sign-in dates: total plus rows that each hold only a signTime string; nothing has a
 * setter and rows may be null.
 */
package com.gartenix.goldlead.bean.sign;

import java.util.List;

public class SignInDateBean {
    private int total;
    private List<Rows> rows;

    public int getTotal() {
        return total;
    }

    public List<Rows> getRows() {
        return rows;
    }

    public static class Rows {
        private String signTime;

        public String getSignTime() {
            return signTime;
        }
    }
}
