/*
 * Gathers a plan's detail into three parts: info with the plan's own fields, a course section and
 * an exam section, each section holding a list of rows. Every class here implements Serializable,
 * so a whole plan detail can go through Java serialization provided the lists it holds are
 * themselves serializable at runtime. Course rows also implement MultiItemEntity and report
 * beanType as their item type, so one adapter list can mix row kinds. Course rows carry exam
 * fields with setters that mirror the getters of ExamBean.RowsBean, so exam values can be copied
 * into a course row.
 */
package com.gartenix.goldlead.bean.plan;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.Serializable;
import java.util.List;

public class PlanDetailBean implements Serializable {
    /**
     * Each of the three sections stays null until assigned, so reading its rows needs a null check
     * on the section first.
     */
    private InfoBean info;
    private CourseBean course;
    private ExamBean exam;

    public InfoBean getInfo() {
        return info;
    }

    public CourseBean getCourse() {
        return course;
    }

    public ExamBean getExam() {
        return exam;
    }

    public static class InfoBean implements Serializable {
        private String id;
        private String planName;
        private String mark;
        /**
         * Study length is a long and the two counts are ints, all reading 0 when unset; only the
         * name, mark and progress string can be replaced.
         */
        private long studyLong;
        private int overNum;
        private int viewCount;
        private String planProgress;

        public String getId() {
            return id;
        }

        public String getPlanName() {
            return planName;
        }

        public void setPlanName(String planName) {
            this.planName = planName;
        }

        public String getMark() {
            return mark;
        }

        public void setMark(String mark) {
            this.mark = mark;
        }

        public long getStudyLong() {
            return studyLong;
        }

        public int getOverNum() {
            return overNum;
        }

        public int getViewCount() {
            return viewCount;
        }

        public String getPlanProgress() {
            return planProgress;
        }

        public void setPlanProgress(String planProgress) {
            this.planProgress = planProgress;
        }
    }

    public static class CourseBean implements Serializable {
        private List<RowsBeanX> rows;

        public List<RowsBeanX> getRows() {
            return rows;
        }

        /**
         * MultiItemEntity comes from the BaseRecyclerViewAdapterHelper library, whose multi-item
         * adapters pick a layout for each item from getItemType.
         */
        public static class RowsBeanX implements Serializable, MultiItemEntity {
            private String id;
            private String name;
            /**
             * A double, so fractional values are kept; it has a getter only.
             */
            private double learnBili;
            /**
             * beanType also serves as the item type: a row with beanType 1 is reported as item
             * type 1, so changing it through setBeanType changes which layout the adapter picks
             * for that row.
             */
            private int beanType;
            private String examId;
            private String examName;
            private String beginTime;
            private String finishTime;
            private int takePartInNum;
            private int isPass;
            /**
             * totalMark and totalTime have setters but no getters here, so they can be written and
             * serialized but not read through this class.
             */
            private String totalMark;
            private int totalTime;

            public String getId() {
                return id;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public double getLearnBili() {
                return learnBili;
            }

            public int getBeanType() {
                return beanType;
            }

            public void setBeanType(int beanType) {
                this.beanType = beanType;
            }

            public String getExamId() {
                return examId;
            }

            public void setExamId(String examId) {
                this.examId = examId;
            }

            public String getExamName() {
                return examName;
            }

            public void setExamName(String examName) {
                this.examName = examName;
            }

            public String getBeginTime() {
                return beginTime;
            }

            public void setBeginTime(String beginTime) {
                this.beginTime = beginTime;
            }

            public String getFinishTime() {
                return finishTime;
            }

            public void setFinishTime(String finishTime) {
                this.finishTime = finishTime;
            }

            public int getTakePartInNum() {
                return takePartInNum;
            }

            public void setTakePartInNum(int takePartInNum) {
                this.takePartInNum = takePartInNum;
            }

            public int getIsPass() {
                return isPass;
            }

            public void setIsPass(int isPass) {
                this.isPass = isPass;
            }

            public void setTotalMark(String totalMark) {
                this.totalMark = totalMark;
            }

            public void setTotalTime(int totalTime) {
                this.totalTime = totalTime;
            }

            /**
             * Returns beanType unchanged, so item types are exactly the values beanType holds, and
             * an unset row reports 0.
             */
            @Override
            public int getItemType() {
                return beanType;
            }
        }
    }

    public static class ExamBean implements Serializable {
        private List<RowsBean> rows;

        public List<RowsBean> getRows() {
            return rows;
        }

        /**
         * Exam rows in this section expose getters only, matching the exam fields that RowsBeanX
         * exposes through setters.
         */
        public static class RowsBean implements Serializable {
            private String id;
            private String name;
            private String beginTime;
            private String finishTime;
            private int takePartInNum;
            private int isPass;
            private String totalMark;
            /**
             * totalTime is an int and totalMark a string, the same types as the matching fields in
             * RowsBeanX, so values copy across without conversion.
             */
            private int totalTime;

            public String getId() {
                return id;
            }

            public String getName() {
                return name;
            }

            public String getBeginTime() {
                return beginTime;
            }

            public String getFinishTime() {
                return finishTime;
            }

            public int getTakePartInNum() {
                return takePartInNum;
            }

            public int getIsPass() {
                return isPass;
            }

            public String getTotalMark() {
                return totalMark;
            }

            public int getTotalTime() {
                return totalTime;
            }
        }
    }
}
