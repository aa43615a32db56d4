/*
 * Pairs a total count with a list of RakingListBean rows, both only readable through getters.
 */
package com.gartenix.goldlead.bean.integral;

import java.util.List;

public class RakingListRowsBean {
    private int total;
    private List<RakingListBean> rows;

    public int getTotal() {
        return total;
    }

    public List<RakingListBean> getRows() {
        return rows;
    }
}
