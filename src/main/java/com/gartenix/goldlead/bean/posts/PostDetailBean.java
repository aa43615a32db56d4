/*
 * Read-only post detail: total plus rows holding id, title, content, crtUser, crtTime and views.
 * No member has a setter, so values come only from outside the class and stay fixed once set; rows
 * may be null.
 */
package com.gartenix.goldlead.bean.posts;

import java.util.List;

public class PostDetailBean {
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
        private String title;
        private String content;
        private String crtUser;
        private String crtTime;
        private int views;

        public String getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getContent() {
            return content;
        }

        public String getCrtUser() {
            return crtUser;
        }

        public String getCrtTime() {
            return crtTime;
        }

        public int getViews() {
            return views;
        }
    }
}
