/*
 * Represents a page of study archive rows with a total count; each row adds an id and an int study
 * type to the name, start time and long study length.
 */
package com.gartenix.goldlead.bean.integral;

import java.util.List;

public class StudyArchiveListBean {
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
        /**
         * A primitive int, so an unset type reads as 0 and cannot be told apart from an explicit
         * 0.
         */
        private int studyType;
        private String studyName;
        private String startTime;
        private long studyLong;

        public String getId() {
            return id;
        }

        public int getStudyType() {
            return studyType;
        }

        public String getStudyName() {
            return studyName;
        }

        public void setStudyName(String studyName) {
            this.studyName = studyName;
        }

        public String getStartTime() {
            return startTime;
        }

        public long getStudyLong() {
            return studyLong;
        }
    }
}
