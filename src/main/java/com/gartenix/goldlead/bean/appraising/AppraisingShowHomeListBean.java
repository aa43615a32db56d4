/*
 * Two-level holder for a paged listing: the outer object carries a total count, one ObjBean and a
 * list of RowsBean entries. Each level is filled and read only through getters and setters that
 * assign or return the field. Unlike the other beans beside it, neither the outer class nor its
 * nested classes implement Serializable. Setters keep the exact reference they receive, so a list
 * passed to setRows or setDetail_list stays shared with the caller, and later changes by either
 * side show through both.
 */
package com.gartenix.goldlead.bean.appraising;

import java.util.List;

public class AppraisingShowHomeListBean {

    /**
     * Null until setObj is called; nothing here creates a default instance, so callers of getObj
     * must handle null.
     */
    private AppraisingShowHomeListBean.ObjBean obj;
    /**
     * Plain int that reads 0 before it is set; nothing here ties it to rows.size(), so the two can
     * differ.
     */
    private int total;
    /**
     * Null until setRows is called, so callers must handle both null and an empty list.
     */
    private List<AppraisingShowHomeListBean.RowsBean> rows;

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public AppraisingShowHomeListBean.ObjBean getObj() {
        return obj;
    }

    public void setObj(AppraisingShowHomeListBean.ObjBean obj) {
        this.obj = obj;
    }

    public List<AppraisingShowHomeListBean.RowsBean> getRows() {
        return rows;
    }

    public void setRows(List<AppraisingShowHomeListBean.RowsBean> rows) {
        this.rows = rows;
    }

    /**
     * Static nested class, so it can be created without an outer instance. It repeats the extend4,
     * extend5, is_publicity and detail_list fields of RowsBean but keeps its own copies, and
     * neither type inherits from the other.
     */
    public static class ObjBean {

        private int extend4;
        private double extend5;
        private int is_publicity;
        /**
         * page and pageSize are stored as given; nothing here rejects zero or negative values.
         */
        private int page;
        private int pageSize;
        /**
         * Wildcard element type: getDetail_list hands elements back only as Object, and
         * setDetail_list accepts a list of any element type.
         */
        private List<?> detail_list;

        /**
         * The accessor names keep the snake_case field name, so under JavaBeans naming the
         * property is is_publicity. It is an int, not a boolean, and any value is accepted.
         */
        public int getIs_publicity() {
            return is_publicity;
        }

        public void setIs_publicity(int is_publicity) {
            this.is_publicity = is_publicity;
        }

        public int getExtend4() {
            return extend4;
        }

        public void setExtend4(int extend4) {
            this.extend4 = extend4;
        }

        public double getExtend5() {
            return extend5;
        }

        public void setExtend5(double extend5) {
            this.extend5 = extend5;
        }

        public int getPage() {
            return page;
        }

        public void setPage(int page) {
            this.page = page;
        }

        public int getPageSize() {
            return pageSize;
        }

        public void setPageSize(int pageSize) {
            this.pageSize = pageSize;
        }

        public List<?> getDetail_list() {
            return detail_list;
        }

        public void setDetail_list(List<?> detail_list) {
            this.detail_list = detail_list;
        }
    }

    /**
     * Static nested type for one entry of rows. Every field is a primitive, a String or a wildcard
     * list, so ids, names and times pass through unchanged.
     */
    public static class RowsBean {

        private int extend4;
        private double extend5;
        /**
         * Start and end times are kept as raw text; nothing here parses them or checks that the
         * start comes before the end.
         */
        private String prize_start_time;
        private String prize_end_time;
        private int is_publicity;
        private String img_url;
        /**
         * id is an int while prize_id is a String, so the two are held in different forms: an
         * unset id reads 0, an unset prize_id reads null.
         */
        private int id;
        private String prize_id;
        private int period_id;
        private String awards_name;
        private String awards_unit;
        private String awards_time;
        private String createUserName;
        /**
         * The creation and modification audit values are all Strings stored exactly as supplied,
         * with no format check.
         */
        private String createIP;
        private String createTime;
        private String modifyUserName;
        private String modifyIP;
        private String modifyTime;
        private List<?> detail_list;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getPrize_id() {
            return prize_id;
        }

        public void setPrize_id(String prize_id) {
            this.prize_id = prize_id;
        }

        public int getPeriod_id() {
            return period_id;
        }

        public void setPeriod_id(int period_id) {
            this.period_id = period_id;
        }

        public String getAwards_name() {
            return awards_name;
        }

        public void setAwards_name(String awards_name) {
            this.awards_name = awards_name;
        }

        public String getAwards_unit() {
            return awards_unit;
        }

        public void setAwards_unit(String awards_unit) {
            this.awards_unit = awards_unit;
        }

        public String getAwards_time() {
            return awards_time;
        }

        public void setAwards_time(String awards_time) {
            this.awards_time = awards_time;
        }

        public String getPrize_start_time() {
            return prize_start_time;
        }

        public void setPrize_start_time(String prize_start_time) {
            this.prize_start_time = prize_start_time;
        }

        public String getPrize_end_time() {
            return prize_end_time;
        }

        public void setPrize_end_time(String prize_end_time) {
            this.prize_end_time = prize_end_time;
        }

        public int getIs_publicity() {
            return is_publicity;
        }

        public void setIs_publicity(int is_publicity) {
            this.is_publicity = is_publicity;
        }

        public String getImg_url() {
            return img_url;
        }

        public void setImg_url(String img_url) {
            this.img_url = img_url;
        }

        public String getCreateUserName() {
            return createUserName;
        }

        public void setCreateUserName(String createUserName) {
            this.createUserName = createUserName;
        }

        public String getCreateIP() {
            return createIP;
        }

        public void setCreateIP(String createIP) {
            this.createIP = createIP;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public int getExtend4() {
            return extend4;
        }

        public void setExtend4(int extend4) {
            this.extend4 = extend4;
        }

        public double getExtend5() {
            return extend5;
        }

        public void setExtend5(double extend5) {
            this.extend5 = extend5;
        }

        public String getModifyUserName() {
            return modifyUserName;
        }

        public void setModifyUserName(String modifyUserName) {
            this.modifyUserName = modifyUserName;
        }

        public String getModifyIP() {
            return modifyIP;
        }

        public void setModifyIP(String modifyIP) {
            this.modifyIP = modifyIP;
        }

        public String getModifyTime() {
            return modifyTime;
        }

        public void setModifyTime(String modifyTime) {
            this.modifyTime = modifyTime;
        }

        public List<?> getDetail_list() {
            return detail_list;
        }

        public void setDetail_list(List<?> detail_list) {
            this.detail_list = detail_list;
        }
    }
}
