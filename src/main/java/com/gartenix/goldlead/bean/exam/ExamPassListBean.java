/*
 * Holds the same exam gate properties as EnterData, but with typed values. Flags, counts, states
 * and request codes are ints, score and the weights are doubles, and limitTime is a long.
 * Identifiers, names, condition values and timestamps stay Strings. Each getter returns its field
 * and each setter overwrites it without checks, so the bean only carries data. It implements
 * Serializable, so every field is written when an instance is serialized.
 */
package com.gartenix.goldlead.bean.exam;

import java.io.Serializable;

public class ExamPassListBean implements Serializable {
    private String courseInfoIds;
    private String name;
    /**
     * The int fields default to 0 until set. A flag, state or count that was never assigned
     * therefore reads as 0, the same as one explicitly set to 0.
     */
    private int scoreFlag;
    private double scoreWeight;
    /**
     * score and scoreWeight are doubles here but Strings in EnterData, so copying values between
     * the two beans requires parsing, for example the string "85.5" to the double 85.5. This class
     * does no such conversion.
     */
    private double score;
    /**
     * No unit or bounds are enforced for limitTime; any long, including 0 or a negative value, is
     * kept as given.
     */
    private long limitTime;
    private int testsNum;
    private String gateLevelId;
    private String gateLevelName;
    private String sequenceId;
    private String sequenceName;
    /**
     * Each request field is an int, while its matching value field stays a String, so a condition
     * is held as a numeric code plus a separately stored string value.
     */
    private int gateContitionRequest;
    private String gateContitionValue;
    private int testsType;
    private int passContitionRequest;
    private String passContitionValue;
    /**
     * state, gateRepeat, answerWrongFlag and rushState are ints as well, and nothing limits them
     * to any particular set of values.
     */
    private int state;
    private int gateRepeat;
    /**
     * Both mark weights are doubles stored unchecked, so a value outside 0 to 1, or a NaN, is kept
     * unchanged.
     */
    private double gateRepeatMarkWeight;
    private double passFailureMarkWeight;
    private String gateSuperId;
    private String mark;
    private int answerWrongFlag;
    private int rushState;
    private String id;
    private String crtUser;
    private String crtTime;
    private String crtIp;
    /**
     * The created and updated timestamps are Strings, so their format is whatever the setter
     * received; no date parsing takes place.
     */
    private String updTime;

    public String getCourseInfoIds() {
        return courseInfoIds;
    }

    public void setCourseInfoIds(String courseInfoIds) {
        this.courseInfoIds = courseInfoIds;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getScoreFlag() {
        return scoreFlag;
    }

    public void setScoreFlag(int scoreFlag) {
        this.scoreFlag = scoreFlag;
    }

    public double getScoreWeight() {
        return scoreWeight;
    }

    public void setScoreWeight(double scoreWeight) {
        this.scoreWeight = scoreWeight;
    }

    public double getScore() {
        return score;
    }

    public void setScore(double score) {
        this.score = score;
    }

    public long getLimitTime() {
        return limitTime;
    }

    public void setLimitTime(long limitTime) {
        this.limitTime = limitTime;
    }

    public int getTestsNum() {
        return testsNum;
    }

    public void setTestsNum(int testsNum) {
        this.testsNum = testsNum;
    }

    public String getGateLevelId() {
        return gateLevelId;
    }

    public void setGateLevelId(String gateLevelId) {
        this.gateLevelId = gateLevelId;
    }

    public String getGateLevelName() {
        return gateLevelName;
    }

    public void setGateLevelName(String gateLevelName) {
        this.gateLevelName = gateLevelName;
    }

    public String getSequenceId() {
        return sequenceId;
    }

    public void setSequenceId(String sequenceId) {
        this.sequenceId = sequenceId;
    }

    public String getSequenceName() {
        return sequenceName;
    }

    public void setSequenceName(String sequenceName) {
        this.sequenceName = sequenceName;
    }

    public int getGateContitionRequest() {
        return gateContitionRequest;
    }

    public void setGateContitionRequest(int gateContitionRequest) {
        this.gateContitionRequest = gateContitionRequest;
    }

    public String getGateContitionValue() {
        return gateContitionValue;
    }

    public void setGateContitionValue(String gateContitionValue) {
        this.gateContitionValue = gateContitionValue;
    }

    public int getTestsType() {
        return testsType;
    }

    public void setTestsType(int testsType) {
        this.testsType = testsType;
    }

    public int getPassContitionRequest() {
        return passContitionRequest;
    }

    public void setPassContitionRequest(int passContitionRequest) {
        this.passContitionRequest = passContitionRequest;
    }

    public String getPassContitionValue() {
        return passContitionValue;
    }

    public void setPassContitionValue(String passContitionValue) {
        this.passContitionValue = passContitionValue;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public int getGateRepeat() {
        return gateRepeat;
    }

    public void setGateRepeat(int gateRepeat) {
        this.gateRepeat = gateRepeat;
    }

    public double getGateRepeatMarkWeight() {
        return gateRepeatMarkWeight;
    }

    public void setGateRepeatMarkWeight(double gateRepeatMarkWeight) {
        this.gateRepeatMarkWeight = gateRepeatMarkWeight;
    }

    public double getPassFailureMarkWeight() {
        return passFailureMarkWeight;
    }

    public void setPassFailureMarkWeight(double passFailureMarkWeight) {
        this.passFailureMarkWeight = passFailureMarkWeight;
    }

    public String getGateSuperId() {
        return gateSuperId;
    }

    public void setGateSuperId(String gateSuperId) {
        this.gateSuperId = gateSuperId;
    }

    public String getMark() {
        return mark;
    }

    public void setMark(String mark) {
        this.mark = mark;
    }

    public int getAnswerWrongFlag() {
        return answerWrongFlag;
    }

    public void setAnswerWrongFlag(int answerWrongFlag) {
        this.answerWrongFlag = answerWrongFlag;
    }

    public int getRushState() {
        return rushState;
    }

    public void setRushState(int rushState) {
        this.rushState = rushState;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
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

    public void setCrtTime(String crtTime) {
        this.crtTime = crtTime;
    }

    public String getCrtIp() {
        return crtIp;
    }

    public void setCrtIp(String crtIp) {
        this.crtIp = crtIp;
    }

    public String getUpdTime() {
        return updTime;
    }

    public void setUpdTime(String updTime) {
        this.updTime = updTime;
    }
}
