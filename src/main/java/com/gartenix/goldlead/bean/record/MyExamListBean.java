/*
 * A page of exam records: total plus rows holding examName, examTime and examScore, all writable
 * strings. examScore is a String, so numeric use needs parsing; total and rows have no setters,
 * and rows may be null.
 */
package com.gartenix.goldlead.bean.record;

import java.util.List;

public class MyExamListBean {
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

        public String getExamScore() {
            return examScore;
        }

        public void setExamScore(String examScore) {
            this.examScore = examScore;
        }
    }
}
