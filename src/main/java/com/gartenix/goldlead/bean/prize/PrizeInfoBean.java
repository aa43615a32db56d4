/*
 * Response envelope with a String code, a msg and a data object holding id, type, name and img.
 * Nothing has a setter, so every value is read-only here, and data may be null when it was never
 * assigned.
 */
package com.gartenix.goldlead.bean.prize;

public class PrizeInfoBean {
    private String code;
    private String msg;
    private DataBean data;

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String id;
        private String type;
        private String name;
        private String img;

        public String getId() {
            return id;
        }

        public String getType() {
            return type;
        }

        public String getName() {
            return name;
        }

        public String getImg() {
            return img;
        }
    }
}
