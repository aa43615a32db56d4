/*
 * Paged list reply made of total and rows of RowsBean. Each row is a MultiItemEntity, so an
 * adapter can pick a view per row from its item type.
 */
package com.gartenix.goldlead.bean.enter_company;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

public class EnterCompanyBeanNew {
    private int total;
    private List<RowsBean> rows;

    public int getTotal() {
        return total;
    }

    public List<RowsBean> getRows() {
        return rows;
    }

    public static class RowsBean implements MultiItemEntity {
        private String compName;
        private String compWebsite;
        private String imgUrl;
        private int itemType;
        private boolean last;

        public String getCompName() {
            return compName;
        }

        public void setCompName(String compName) {
            this.compName = compName;
        }

        public String getCompWebsite() {
            return compWebsite;
        }

        public String getImgUrl() {
            return imgUrl;
        }

        /**
         * getItemType fulfils MultiItemEntity. itemType is 0 until setItemType sets it.
         */
        public int getItemType() {
            return itemType;
        }

        public void setItemType(int itemType) {
            this.itemType = itemType;
        }

        public boolean isLast() {
            return last;
        }

        /**
         * last is a plain flag that callers set; it is false by default.
         */
        public void setLast(boolean last) {
            this.last = last;
        }
    }
}
