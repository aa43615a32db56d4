/*
 * Wraps a total count and a list of RakingListUserBean rows; rows stays null if never assigned.
 */
package com.gartenix.goldlead.bean.integral;

import java.util.List;

public class RakingListUserRowsBean {
    private int total;
    private List<RakingListUserBean> rows;

    public int getTotal() {
        return total;
    }

    public List<RakingListUserBean> getRows() {
        return rows;
    }
}
