/*
 * Paged list reply of certificate records made of total and rows of RowsBean. Each row mixes
 * strings, ints and longs. Only some string fields in a row can be rewritten after it is filled.
 */
package com.gartenix.goldlead.bean.certifyarchive;

import java.util.List;

public class CertifyArchiveListBean {
    private int total;
    private List<RowsBean> rows;

    public int getTotal() {
        return total;
    }

    public List<RowsBean> getRows() {
        return rows;
    }

    /**
     * One record. Setters exist only for certProjectName, certNum, issueName1 and issueName2, so
     * those four can be rewritten while every other field keeps the value it was filled with.
     */
    public static class RowsBean {
        private String certId;
        private String certProjectName;
        private String certNum;
        private String certTime;
        private String issueName1;
        private String issueName2;
        /**
         * crtTime, startTime and endTime are kept as raw strings; no date parsing happens here.
         */
        private String crtTime;
        private String startTime;
        private String endTime;
        /**
         * userNum and setType are ints and are 0 when never set.
         */
        private int userNum;
        private int setType;
        /**
         * studyLength and result1 are longs while result2 is a string, so the two result fields
         * cannot be compared without a conversion.
         */
        private long studyLength;
        private long result1;
        private String result2;

        public String getCertId() {
            return certId;
        }

        public String getCertProjectName() {
            return certProjectName;
        }

        public void setCertProjectName(String certProjectName) {
            this.certProjectName = certProjectName;
        }

        public String getCertNum() {
            return certNum;
        }

        public void setCertNum(String certNum) {
            this.certNum = certNum;
        }

        public String getCertTime() {
            return certTime;
        }

        public String getIssueName1() {
            return issueName1;
        }

        public void setIssueName1(String issueName1) {
            this.issueName1 = issueName1;
        }

        public String getIssueName2() {
            return issueName2;
        }

        public void setIssueName2(String issueName2) {
            this.issueName2 = issueName2;
        }

        public String getCrtTime() {
            return crtTime;
        }

        public String getStartTime() {
            return startTime;
        }

        public String getEndTime() {
            return endTime;
        }

        public int getUserNum() {
            return userNum;
        }

        public int getSetType() {
            return setType;
        }

        public long getStudyLength() {
            return studyLength;
        }

        public long getResult1() {
            return result1;
        }

        public String getResult2() {
            return result2;
        }
    }
}
