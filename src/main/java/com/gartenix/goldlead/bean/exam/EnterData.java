/*
 * Holds one set of exam gate settings as a plain mutable bean. Each property has a getter that
 * returns its field and a setter that overwrites it, with no validation, conversion or cross-field
 * logic. Most values are kept as Strings, including ones that look numeric such as score, testsNum
 * and state. limitTime is a long and the two mark weights are doubles. The class implements
 * Serializable, so every field, including the one declared after the accessors, is part of the
 * serialized form.
 */
package com.gartenix.goldlead.bean.exam;

import java.io.Serializable;

public class EnterData implements Serializable {
    /**
     * String fields start as null and stay null until their setter runs, so callers must handle a
     * null from any String getter. Nothing here rejects an empty or non-numeric string.
     */
    private String courseInfoIds;
    private String crtIp;
    private String crtTime;
    private String crtUser;
    private String gateContitionRequest;
    private String gateContitionValue;
    private String gateLevelId;
    private String gateLevelName;
    private String gateRepeat;
    /**
     * The double and long fields default to 0.0 and 0, so an unset weight or limit cannot be told
     * apart from one explicitly set to zero.
     */
    private double gateRepeatMarkWeight;
    private String gateSuperId;
    private String id;
    private long limitTime;
    private String mark;
    private String name;
    private String passContitionRequest;
    private String passContitionValue;
    private double passFailureMarkWeight;
    private String rushState;
    private String score;
    private String scoreFlag;
    /**
     * scoreWeight is a String here, unlike the two double weights. Any arithmetic on it needs
     * parsing by the caller, and a null or non-numeric value fails there, not in this class.
     */
    private String scoreWeight;
    private String sequenceId;
    private String sequenceName;
    private String state;
    private String testsNum;
    private String testsType;
    private String updTime;

    public String getCourseInfoIds() {
        return courseInfoIds;
    }

    public void setCourseInfoIds(String courseInfoIds) {
        this.courseInfoIds = courseInfoIds;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void setScoreFlag(String scoreFlag) {
        this.scoreFlag = scoreFlag;
    }

    public String getScoreFlag() {
        return scoreFlag;
    }

    public void setScoreWeight(String scoreWeight) {
        this.scoreWeight = scoreWeight;
    }

    public String getScoreWeight() {
        return scoreWeight;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public String getScore() {
        return score;
    }

    /**
     * Accepts any long, including 0 or a negative value; this class enforces no unit or range.
     */
    public void setLimitTime(long limitTime) {
        this.limitTime = limitTime;
    }

    public long getLimitTime() {
        return limitTime;
    }

    public void setTestsNum(String testsNum) {
        this.testsNum = testsNum;
    }

    public String getTestsNum() {
        return testsNum;
    }

    public void setGateLevelId(String gateLevelId) {
        this.gateLevelId = gateLevelId;
    }

    public String getGateLevelId() {
        return gateLevelId;
    }

    public void setGateLevelName(String gateLevelName) {
        this.gateLevelName = gateLevelName;
    }

    public String getGateLevelName() {
        return gateLevelName;
    }

    public void setSequenceId(String sequenceId) {
        this.sequenceId = sequenceId;
    }

    public String getSequenceId() {
        return sequenceId;
    }

    public void setSequenceName(String sequenceName) {
        this.sequenceName = sequenceName;
    }

    public String getSequenceName() {
        return sequenceName;
    }

    public void setGateContitionRequest(String gateContitionRequest) {
        this.gateContitionRequest = gateContitionRequest;
    }

    public String getGateContitionRequest() {
        return gateContitionRequest;
    }

    public void setGateContitionValue(String gateContitionValue) {
        this.gateContitionValue = gateContitionValue;
    }

    public String getGateContitionValue() {
        return gateContitionValue;
    }

    public void setTestsType(String testsType) {
        this.testsType = testsType;
    }

    public String getTestsType() {
        return testsType;
    }

    public void setPassContitionRequest(String passContitionRequest) {
        this.passContitionRequest = passContitionRequest;
    }

    public String getPassContitionRequest() {
        return passContitionRequest;
    }

    public void setPassContitionValue(String passContitionValue) {
        this.passContitionValue = passContitionValue;
    }

    public String getPassContitionValue() {
        return passContitionValue;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getState() {
        return state;
    }

    public void setGateRepeat(String gateRepeat) {
        this.gateRepeat = gateRepeat;
    }

    public String getGateRepeat() {
        return gateRepeat;
    }

    /**
     * Stored exactly as given; nothing checks that the weight lies in a range such as 0 to 1, and
     * a NaN passes through unchanged.
     */
    public void setGateRepeatMarkWeight(double gateRepeatMarkWeight) {
        this.gateRepeatMarkWeight = gateRepeatMarkWeight;
    }

    public double getGateRepeatMarkWeight() {
        return gateRepeatMarkWeight;
    }

    public void setPassFailureMarkWeight(double passFailureMarkWeight) {
        this.passFailureMarkWeight = passFailureMarkWeight;
    }

    public double getPassFailureMarkWeight() {
        return passFailureMarkWeight;
    }

    public void setGateSuperId(String gateSuperId) {
        this.gateSuperId = gateSuperId;
    }

    public String getGateSuperId() {
        return gateSuperId;
    }

    public void setMark(String mark) {
        this.mark = mark;
    }

    public String getMark() {
        return mark;
    }

    /**
     * These accessors use answerWrongFlag, which is declared at the end of the class. A Java field
     * is visible throughout its class wherever it is declared, so that placement has no effect on
     * behaviour.
     */
    public void setAnswerWrongFlag(String answerWrongFlag) {
        this.answerWrongFlag = answerWrongFlag;
    }

    public String getAnswerWrongFlag() {
        return answerWrongFlag;
    }

    public void setRushState(String rushState) {
        this.rushState = rushState;
    }

    public String getRushState() {
        return rushState;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }

    public void setCrtUser(String crtUser) {
        this.crtUser = crtUser;
    }

    public String getCrtUser() {
        return crtUser;
    }

    public void setCrtTime(String crtTime) {
        this.crtTime = crtTime;
    }

    public String getCrtTime() {
        return crtTime;
    }

    public void setCrtIp(String crtIp) {
        this.crtIp = crtIp;
    }

    public String getCrtIp() {
        return crtIp;
    }

    public void setUpdTime(String updTime) {
        this.updTime = updTime;
    }

    public String getUpdTime() {
        return updTime;
    }

    /**
     * Although it is declared after the methods, this is an ordinary instance field like the
     * others: it starts as null and is included in serialization.
     */
    private String answerWrongFlag;
}
