/*
 * Models a page of plan comments with a total count; each row holds the commenter's user name,
 * head image id, comment text and creation time as strings.
 */
package com.gartenix.goldlead.bean.plan;

import java.util.List;

public class PlanCommentListBean {
    private int total;
    private List<RowsBean> rows;

    public int getTotal() {
        return total;
    }

    /**
     * Returns null if rows was never assigned.
     */
    public List<RowsBean> getRows() {
        return rows;
    }

    public static class RowsBean {
        private String userName;
        private String headImgId;
        private String planComment;
        private String crtTime;

        public String getUserName() {
            return userName;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }

        public String getHeadImgId() {
            return headImgId;
        }

        public void setHeadImgId(String headImgId) {
            this.headImgId = headImgId;
        }

        public String getPlanComment() {
            return planComment;
        }

        public void setPlanComment(String planComment) {
            this.planComment = planComment;
        }

        /**
         * Creation time has no setter, unlike the other three row values, and is returned as
         * stored.
         */
        public String getCrtTime() {
            return crtTime;
        }
    }
}
