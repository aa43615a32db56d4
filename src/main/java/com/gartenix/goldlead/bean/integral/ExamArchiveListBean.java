/*
 * Models a page of exam archive records: total holds the overall count and rows the entries, each
 * with an exam name, time, total mark and score kept as strings.
 */
package com.gartenix.goldlead.bean.integral;

import java.util.List;

public class ExamArchiveListBean {
    private int total;
    private List<RowsBean> rows;

    public int getTotal() {
        return total;
    }

    public List<RowsBean> getRows() {
        return rows;
    }

    public static class RowsBean {
        private String examName;
        private String examTime;
        private String totalMark;
        private String examScore;

        public String getExamName() {
            return examName;
        }

        public void setExamName(String examName) {
            this.examName = examName;
        }

        public String getExamTime() {
            return examTime;
        }

        public void setExamTime(String examTime) {
            this.examTime = examTime;
        }

        /**
         * Total mark and score are strings, so any numeric comparison needs the caller to parse
         * them.
         */
        public String getTotalMark() {
            return totalMark;
        }

        public String getExamScore() {
            return examScore;
        }
    }
}
