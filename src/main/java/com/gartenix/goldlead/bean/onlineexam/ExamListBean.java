/*
 * Describes a page of exams with a total count; each row holds an id, name, mark, begin and finish
 * times as strings, an int total time, a total mark string, and int state and issue values.
 */
package com.gartenix.goldlead.bean.onlineexam;

import java.util.List;

public class ExamListBean {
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
        private String name;
        private String mark;
        private String beginTime;
        private String finishTime;
        private int totalTime;
        private String totalMark;
        /**
         * state and issue are ints that read as 0 when unset; with getters only, they cannot be
         * changed from outside the class.
         */
        private int state;
        private int issue;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getMark() {
            return mark;
        }

        public String getBeginTime() {
            return beginTime;
        }

        /**
         * Begin and finish times are strings that can be overwritten independently; no parsing or
         * ordering check ties them together.
         */
        public void setBeginTime(String beginTime) {
            this.beginTime = beginTime;
        }

        public String getFinishTime() {
            return finishTime;
        }

        public void setFinishTime(String finishTime) {
            this.finishTime = finishTime;
        }

        public int getTotalTime() {
            return totalTime;
        }

        public String getTotalMark() {
            return totalMark;
        }

        public int getState() {
            return state;
        }

        public int getIssue() {
            return issue;
        }
    }
}
