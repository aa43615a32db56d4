/*
 * A page of records: total plus rows with sequenceName, rushStartTime and integral, all strings.
 * Only sequenceName can be changed; integral being a String means callers must parse it for
 * arithmetic.
 */
package com.gartenix.goldlead.bean.record;

import java.util.List;

public class RushRecordListBean {
    private int total;
    private List<RowsBean> rows;

    public int getTotal() {
        return total;
    }

    public List<RowsBean> getRows() {
        return rows;
    }

    public static class RowsBean {
        private String sequenceName;
        private String rushStartTime;
        private String integral;

        public String getSequenceName() {
            return sequenceName;
        }

        public void setSequenceName(String sequenceName) {
            this.sequenceName = sequenceName;
        }

        public String getRushStartTime() {
            return rushStartTime;
        }

        public String getIntegral() {
            return integral;
        }
    }
}
