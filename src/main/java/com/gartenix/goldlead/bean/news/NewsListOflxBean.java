/*
 * Models a page of news rows with a total count; each row gives an id, title, board name, publish
 * date and file, all strings with getters only.
 */
package com.gartenix.goldlead.bean.news;

import java.util.List;

public class NewsListOflxBean {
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
        private String boardName;
        private String publishDate;
        private String file;

        public String getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getBoardName() {
            return boardName;
        }

        /**
         * The publish date is returned as stored, so any formatting is left to the caller.
         */
        public String getPublishDate() {
            return publishDate;
        }

        public String getFile() {
            return file;
        }
    }
}
