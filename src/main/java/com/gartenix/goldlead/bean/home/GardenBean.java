/*
 * Paged list reply made of total and rows of RowsBean, each row with id, name, fid and two int
 * counters.
 */
package com.gartenix.goldlead.bean.home;

import java.util.List;

public class GardenBean {
    private int total;
    private List<RowsBean> rows;

    public int getTotal() {
        return total;
    }

    public List<RowsBean> getRows() {
        return rows;
    }

    /**
     * One row, readable through getters only, in which seeCount and studyCount are 0 if never set.
     * It has the fields of CourseListBean except mark and classifyIdOneName, but no setters.
     */
    public static class RowsBean {
        private String id;
        private String name;
        private String fid;
        private int seeCount;
        private int studyCount;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getFid() {
            return fid;
        }

        public int getSeeCount() {
            return seeCount;
        }

        public int getStudyCount() {
            return studyCount;
        }
    }
}
