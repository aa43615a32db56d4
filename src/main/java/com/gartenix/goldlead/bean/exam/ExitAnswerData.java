/*
 * Groups a set of answer-related values in a mutable bean. Counts, scores and flags are held as
 * Strings, rushTime is a long, and two nested objects are included: an AnserGradeOpt and a
 * GateRecordId. The accessors only store and return fields and do no parsing or checks.
 */
package com.gartenix.goldlead.bean.exam;

public class ExitAnswerData {
    private String optType;
    private String quesFinish;
    /**
     * rushTime is a long that defaults to 0, while rushStartTime is a String. The two times
     * therefore use different representations, and any conversion between them is left to callers.
     */
    private long rushTime;
    /**
     * The nested objects are held by reference: the getter returns the same instance the setter
     * received. Changing that instance through the getter changes what this object holds, and the
     * getter returns null if the setter was never called.
     */
    private AnserGradeOpt quesInfo;
    /**
     * Counts and scores such as successCount and failScore are Strings, so they must be parsed
     * before a numeric comparison; in string order "10" sorts before "9".
     */
    private String successCount;
    private String rushStartTime;
    private String isCheckCode;
    private String successScore;
    private String quesSum;
    private String isUpgrade;

    private String failScore;
    private String quesNo;
    private GateRecordId gateRecordId;
    private String failCount;

    public String getOptType() {
        return optType;
    }

    public void setOptType(String optType) {
        this.optType = optType;
    }

    public String getQuesFinish() {
        return quesFinish;
    }

    public void setQuesFinish(String quesFinish) {
        this.quesFinish = quesFinish;
    }

    public long getRushTime() {
        return rushTime;
    }

    public void setRushTime(long rushTime) {
        this.rushTime = rushTime;
    }

    public AnserGradeOpt getQuesInfo() {
        return quesInfo;
    }

    public void setQuesInfo(AnserGradeOpt quesInfo) {
        this.quesInfo = quesInfo;
    }

    public String getSuccessCount() {
        return successCount;
    }

    public void setSuccessCount(String successCount) {
        this.successCount = successCount;
    }

    public String getRushStartTime() {
        return rushStartTime;
    }

    public void setRushStartTime(String rushStartTime) {
        this.rushStartTime = rushStartTime;
    }

    public String getIsCheckCode() {
        return isCheckCode;
    }

    public void setIsCheckCode(String isCheckCode) {
        this.isCheckCode = isCheckCode;
    }

    public String getSuccessScore() {
        return successScore;
    }

    public void setSuccessScore(String successScore) {
        this.successScore = successScore;
    }

    public String getQuesSum() {
        return quesSum;
    }

    public void setQuesSum(String quesSum) {
        this.quesSum = quesSum;
    }

    public String getIsUpgrade() {
        return isUpgrade;
    }

    public void setIsUpgrade(String isUpgrade) {
        this.isUpgrade = isUpgrade;
    }

    public String getFailScore() {
        return failScore;
    }

    public void setFailScore(String failScore) {
        this.failScore = failScore;
    }

    public String getQuesNo() {
        return quesNo;
    }

    public void setQuesNo(String quesNo) {
        this.quesNo = quesNo;
    }

    public GateRecordId getGateRecordId() {
        return gateRecordId;
    }

    public void setGateRecordId(GateRecordId gateRecordId) {
        this.gateRecordId = gateRecordId;
    }

    public String getFailCount() {
        return failCount;
    }

    public void setFailCount(String failCount) {
        this.failCount = failCount;
    }
}
