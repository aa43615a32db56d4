/*
 * Pairs a total count with a list of RowsBean entries, one per plan. The two are set separately,
 * and nothing ties total to rows.size(), so total may describe more or fewer rows than the list
 * holds. Each RowsBean carries one plan's fields through simple accessors.
 */
package com.gartenix.goldlead.bean.plan;

import java.io.Serializable;
import java.util.List;

public class PlanListBean implements Serializable {

    private int total;
    /**
     * rows is null until setRows runs, and getRows hands back that same list object, so changes
     * made through it show up in this bean.
     */
    private List<RowsBean> rows;

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public List<RowsBean> getRows() {
        return rows;
    }

    public void setRows(List<RowsBean> rows) {
        this.rows = rows;
    }

    /**
     * Static, so rows can be built without an outer instance; it must be Serializable for a
     * PlanListBean that holds rows to serialize, which also needs the List implementation to be
     * serializable.
     */
    public static class RowsBean implements Serializable {

        private String planName;
        /**
         * The int fields read 0 when unset, so a zero status or count cannot be told apart from a
         * missing one.
         */
        private int planOwnerType;
        private String id;
        private String mark;
        private int leanPlanStatus;
        private int classNum;
        private String publishTime;
        private int overNum;

        public String getPlanName() {
            return planName;
        }

        public void setPlanName(String planName) {
            this.planName = planName;
        }

        public int getPlanOwnerType() {
            return planOwnerType;
        }

        public void setPlanOwnerType(int planOwnerType) {
            this.planOwnerType = planOwnerType;
        }

        public String getMark() {
            return mark;
        }

        public void setMark(String mark) {
            this.mark = mark;
        }

        public int getLeanPlanStatus() {
            return leanPlanStatus;
        }

        public void setLeanPlanStatus(int leanPlanStatus) {
            this.leanPlanStatus = leanPlanStatus;
        }

        public int getClassNum() {
            return classNum;
        }

        public void setClassNum(int classNum) {
            this.classNum = classNum;
        }

        public String getPublishTime() {
            return publishTime;
        }

        public void setPublishTime(String publishTime) {
            this.publishTime = publishTime;
        }

        public int getOverNum() {
            return overNum;
        }

        public void setOverNum(int overNum) {
            this.overNum = overNum;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }
    }
}
