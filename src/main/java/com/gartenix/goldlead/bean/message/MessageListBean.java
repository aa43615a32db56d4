/*
 * Models a page of message summaries with a total count; each row has an id, theme, type name,
 * creation time and an int look state.
 */
package com.gartenix.goldlead.bean.message;

import java.util.List;

public class MessageListBean {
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
        private String infoTheme;
        private String infoTypeName;
        private String crtTime;
        /**
         * An int that can be changed through setLookState, so a row's state can be updated in
         * place without rebuilding the list; it reads 0 when unset.
         */
        private int lookState;

        public String getId() {
            return id;
        }

        public String getInfoTheme() {
            return infoTheme;
        }

        public void setInfoTheme(String infoTheme) {
            this.infoTheme = infoTheme;
        }

        public String getInfoTypeName() {
            return infoTypeName;
        }

        public void setInfoTypeName(String infoTypeName) {
            this.infoTypeName = infoTypeName;
        }

        public String getCrtTime() {
            return crtTime;
        }

        public int getLookState() {
            return lookState;
        }

        public void setLookState(int lookState) {
            this.lookState = lookState;
        }
    }
}
