/*
 * A page of posts as total plus rows; each row has id, forumId, title, crtUser, crtTime, an int
 * isNotReplied, views and replies. Within a row, title, crtUser, views and replies have setters
 * while the rest are read-only; total and rows have no setters and rows may be null.
 */
package com.gartenix.goldlead.bean.posts;

import java.util.List;

public class PostListBean {
    private int total;
    private List<RowsBean> rows;

    public int getTotal() {
        return total;
    }

    public List<RowsBean> getRows() {
        return rows;
    }

    /**
     * Compared with MyPostListBean.RowsBean it lacks name and adds a setter for crtUser.
     */
    public static class RowsBean {
        private String id;
        private String forumId;
        private String title;
        private String crtUser;
        private String crtTime;
        private int isNotReplied;
        private int views;
        private int replies;

        public String getId() {
            return id;
        }

        public String getForumId() {
            return forumId;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getCrtUser() {
            return crtUser;
        }

        public void setCrtUser(String crtUser) {
            this.crtUser = crtUser;
        }

        public String getCrtTime() {
            return crtTime;
        }

        public int getIsNotReplied() {
            return isNotReplied;
        }

        public int getViews() {
            return views;
        }

        public void setViews(int views) {
            this.views = views;
        }

        public int getReplies() {
            return replies;
        }

        public void setReplies(int replies) {
            this.replies = replies;
        }
    }
}
