/*
 * Serializable holder for a set of answer-progress values: counts, scores, question numbering,
 * timing, flags, a nested AnserGradeOpt in quesInfo and a nested NextRushGate of gate settings.
 * Every value is reached only through getters and setters that store or return the field. Most
 * counts and scores are Strings, so any arithmetic needs parsing by the caller, and rushTime is
 * the only long. toString builds a one-line summary of fourteen outer fields. Serializing an
 * instance also serializes quesInfo and nextRushGate when they are non-null.
 */
package com.gartenix.goldlead.bean.exam;

import java.io.Serializable;

public class AnserGradeData implements Serializable {

    /**
     * From optType down to successCount every value is a String. Nothing here parses or validates
     * them, so "3" and "abc" are both accepted, and an unset field reads null.
     */
    private String optType;

    private String failCount;

    private String quesNo;

    private String gateRecordId;

    private String failScore;

    /**
     * A String despite the is-prefix, with accessors getIsUpgrade and setIsUpgrade; any text is
     * stored, not only a yes/no value.
     */
    private String isUpgrade;

    private String quesSum;

    private String successScore;

    /**
     * Like isUpgrade, this is free text, and it is held independently of checkCodeUrl: nothing
     * here requires a URL when this field is set, or the reverse.
     */
    private String isCheckCode;

    private String rushStartTime;

    private String successCount;

    /**
     * When non-null, this object is written along with the outer one during serialization, so
     * AnserGradeOpt must be serializable for writeObject to succeed. toString embeds its own
     * toString output.
     */
    private AnserGradeOpt quesInfo;

    /**
     * A long that reads 0 until set, unlike rushStartTime, which is kept as text; no conversion
     * between the two happens here.
     */
    private long rushTime;

    private String quesFinish;

    private String checkCodeUrl;

    /**
     * A boolean whose accessors are isFrozenTime and setFrozenTime, so under JavaBeans naming the
     * property is frozenTime, not isFrozenTime, and tools that go by accessors see that name
     * rather than the field's.
     */
    private boolean isFrozenTime;

    /**
     * Defaults to false while nextRushGate defaults to null. The two are set independently, so
     * nothing here keeps ifNextRush true only when a NextRushGate is present; readers should
     * null-check nextRushGate either way.
     */
    private boolean ifNextRush;


    private NextRushGate nextRushGate;

    public NextRushGate getNextRushGate() {
        return nextRushGate;
    }

    public void setNextRushGate(NextRushGate nextRushGate) {
        this.nextRushGate = nextRushGate;
    }

    public boolean isFrozenTime() {
        return isFrozenTime;
    }

    public void setFrozenTime(boolean frozenTime) {
        // The parameter name differs from the field, so the assignment without this writes the
        // field.
        isFrozenTime = frozenTime;
    }

    public boolean isIfNextRush() {
        return ifNextRush;
    }

    public void setIfNextRush(boolean ifNextRush) {
        this.ifNextRush = ifNextRush;
    }


    public String getCheckCodeUrl() {
        return checkCodeUrl;
    }

    public void setCheckCodeUrl(String checkCodeUrl) {
        this.checkCodeUrl = checkCodeUrl;
    }

    public String getOptType() {
        return optType;
    }

    public void setOptType(String optType) {
        this.optType = optType;
    }

    public String getFailCount() {
        return failCount;
    }

    public void setFailCount(String failCount) {
        this.failCount = failCount;
    }

    public String getQuesNo() {
        return quesNo;
    }

    public void setQuesNo(String quesNo) {
        this.quesNo = quesNo;
    }

    public String getGateRecordId() {
        return gateRecordId;
    }

    public void setGateRecordId(String gateRecordId) {
        this.gateRecordId = gateRecordId;
    }

    public String getFailScore() {
        return failScore;
    }

    public void setFailScore(String failScore) {
        this.failScore = failScore;
    }

    public String getIsUpgrade() {
        return isUpgrade;
    }

    public void setIsUpgrade(String isUpgrade) {
        this.isUpgrade = isUpgrade;
    }

    public String getQuesSum() {
        return quesSum;
    }

    public void setQuesSum(String quesSum) {
        this.quesSum = quesSum;
    }

    public String getSuccessScore() {
        return successScore;
    }

    public void setSuccessScore(String successScore) {
        this.successScore = successScore;
    }


    public String getIsCheckCode() {
        return isCheckCode;
    }

    public void setIsCheckCode(String isCheckCode) {
        this.isCheckCode = isCheckCode;
    }

    public String getRushStartTime() {
        return rushStartTime;
    }

    public void setRushStartTime(String rushStartTime) {
        this.rushStartTime = rushStartTime;
    }

    public String getSuccessCount() {
        return successCount;
    }

    public void setSuccessCount(String successCount) {
        this.successCount = successCount;
    }

    public AnserGradeOpt getQuesInfo() {
        return quesInfo;
    }

    public void setQuesInfo(AnserGradeOpt quesInfo) {
        this.quesInfo = quesInfo;
    }

    public long getRushTime() {
        return rushTime;
    }

    public void setRushTime(long rushTime) {
        this.rushTime = rushTime;
    }

    public String getQuesFinish() {
        return quesFinish;
    }

    public void setQuesFinish(String quesFinish) {
        this.quesFinish = quesFinish;
    }

    @Override
    public String toString() {
        // Covers fourteen fields and leaves out checkCodeUrl, isFrozenTime, ifNextRush and
        // nextRushGate. Only gateRecordId, isUpgrade and rushStartTime are wrapped in single
        // quotes, and null values print as null. For example, optType "1", gateRecordId "g7" and
        // everything else unset gives "AnserGradeData{optType=1, failCount=null, quesNo=null,
        // gateRecordId='g7', ..., rushTime=0, quesFinish=null}".
        return "AnserGradeData{" +
                "optType=" + optType +
                ", failCount=" + failCount +
                ", quesNo=" + quesNo +
                ", gateRecordId='" + gateRecordId + '\'' +
                ", failScore=" + failScore +
                ", isUpgrade='" + isUpgrade + '\'' +
                ", quesSum=" + quesSum +
                ", successScore=" + successScore +
                ", isCheckCode=" + isCheckCode +
                ", rushStartTime='" + rushStartTime + '\'' +
                ", successCount=" + successCount +
                ", quesInfo=" + quesInfo +
                ", rushTime=" + rushTime +
                ", quesFinish=" + quesFinish +
                '}';
    }

    /**
     * Static nested Serializable type for one gate's settings, held in nextRushGate. It has no
     * toString override, so printing it gives Object's default class-name-and-hash form, and the
     * outer toString does not include it.
     */
    public static class NextRushGate implements Serializable {
        /**
         * The int fields here read 0 until set, and none of their setters rejects zero or negative
         * values.
         */
        private int gateContitionRequest;

        private String crtUser;

        private String gateLevelId;

        private int answerWrongFlag;

        /**
         * The condition request is an int while its value is a String. They are stored
         * independently, with no check that they match; the same holds for passContitionRequest
         * and passContitionValue.
         */
        private String gateContitionValue;

        private int score;

        private String crtIp;

        private String updUser;

        private String sequenceId;

        private String gateSuperId;

        /**
         * Held as one String, not a list; nothing here splits it into separate ids.
         */
        private String courseInfoIds;

        /**
         * The two weights are doubles that read 0.0 until set; no range check applies.
         */
        private double gateRepeatMarkWeight;

        private String name;

        private int passContitionRequest;

        private double passFailureMarkWeight;

        private int state;

        private String id;

        private int gateRepeat;

        private String updIp;

        private String crtTime;

        private String updTime;

        private int testsType;

        /**
         * limitTime, testsNum, score and scoreWeight are plain ints stored exactly as passed, with
         * no unit conversion or bound.
         */
        private int limitTime;

        private String passContitionValue;

        private int testsNum;

        private int scoreWeight;

        private String mark;

        /**
         * scoreFlag and answerWrongFlag are ints rather than booleans, so any integer is accepted
         * and an unset flag reads 0.
         */
        private int scoreFlag;

        public int getGateContitionRequest() {
            return gateContitionRequest;
        }

        public void setGateContitionRequest(int gateContitionRequest) {
            this.gateContitionRequest = gateContitionRequest;
        }

        public String getCrtUser() {
            return crtUser;
        }

        public void setCrtUser(String crtUser) {
            this.crtUser = crtUser;
        }

        public String getGateLevelId() {
            return gateLevelId;
        }

        public void setGateLevelId(String gateLevelId) {
            this.gateLevelId = gateLevelId;
        }

        public int getAnswerWrongFlag() {
            return answerWrongFlag;
        }

        public void setAnswerWrongFlag(int answerWrongFlag) {
            this.answerWrongFlag = answerWrongFlag;
        }

        public String getGateContitionValue() {
            return gateContitionValue;
        }

        public void setGateContitionValue(String gateContitionValue) {
            this.gateContitionValue = gateContitionValue;
        }

        public int getScore() {
            return score;
        }

        public void setScore(int score) {
            this.score = score;
        }

        public String getCrtIp() {
            return crtIp;
        }

        public void setCrtIp(String crtIp) {
            this.crtIp = crtIp;
        }

        public String getUpdUser() {
            return updUser;
        }

        public void setUpdUser(String updUser) {
            this.updUser = updUser;
        }

        public String getSequenceId() {
            return sequenceId;
        }

        public void setSequenceId(String sequenceId) {
            this.sequenceId = sequenceId;
        }

        public String getGateSuperId() {
            return gateSuperId;
        }

        public void setGateSuperId(String gateSuperId) {
            this.gateSuperId = gateSuperId;
        }

        public String getCourseInfoIds() {
            return courseInfoIds;
        }

        public void setCourseInfoIds(String courseInfoIds) {
            this.courseInfoIds = courseInfoIds;
        }

        public double getGateRepeatMarkWeight() {
            return gateRepeatMarkWeight;
        }

        public void setGateRepeatMarkWeight(double gateRepeatMarkWeight) {
            this.gateRepeatMarkWeight = gateRepeatMarkWeight;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public int getPassContitionRequest() {
            return passContitionRequest;
        }

        public void setPassContitionRequest(int passContitionRequest) {
            this.passContitionRequest = passContitionRequest;
        }

        public double getPassFailureMarkWeight() {
            return passFailureMarkWeight;
        }

        public void setPassFailureMarkWeight(double passFailureMarkWeight) {
            this.passFailureMarkWeight = passFailureMarkWeight;
        }

        public int getState() {
            return state;
        }

        public void setState(int state) {
            this.state = state;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public int getGateRepeat() {
            return gateRepeat;
        }

        public void setGateRepeat(int gateRepeat) {
            this.gateRepeat = gateRepeat;
        }

        public String getUpdIp() {
            return updIp;
        }

        public void setUpdIp(String updIp) {
            this.updIp = updIp;
        }

        public String getCrtTime() {
            return crtTime;
        }

        public void setCrtTime(String crtTime) {
            this.crtTime = crtTime;
        }

        public String getUpdTime() {
            return updTime;
        }

        public void setUpdTime(String updTime) {
            this.updTime = updTime;
        }

        public int getTestsType() {
            return testsType;
        }

        public void setTestsType(int testsType) {
            this.testsType = testsType;
        }

        public int getLimitTime() {
            return limitTime;
        }

        public void setLimitTime(int limitTime) {
            this.limitTime = limitTime;
        }

        public String getPassContitionValue() {
            return passContitionValue;
        }

        public void setPassContitionValue(String passContitionValue) {
            this.passContitionValue = passContitionValue;
        }

        public int getTestsNum() {
            return testsNum;
        }

        public void setTestsNum(int testsNum) {
            this.testsNum = testsNum;
        }

        public int getScoreWeight() {
            return scoreWeight;
        }

        public void setScoreWeight(int scoreWeight) {
            this.scoreWeight = scoreWeight;
        }

        public String getMark() {
            return mark;
        }

        public void setMark(String mark) {
            this.mark = mark;
        }

        public int getScoreFlag() {
            return scoreFlag;
        }

        public void setScoreFlag(int scoreFlag) {
            this.scoreFlag = scoreFlag;
        }
    }
}
