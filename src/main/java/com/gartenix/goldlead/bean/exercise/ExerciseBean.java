/*
 * Mutable holder for one exercise record: each property is a private field reached through a plain
 * getter and setter pair, with no checks, conversions or links between fields. Most values,
 * including ones that look numeric such as score, limitTime and testsNum, are kept as String, so
 * any parsing falls to the caller; only the two mark weights are double. The class is Serializable
 * with no declared serialVersionUID, so the runtime derives one from the class shape, and
 * renaming, adding or removing members can stop earlier serialized copies from loading.
 */
package com.gartenix.goldlead.bean.exercise;

import java.io.Serializable;

public class ExerciseBean implements Serializable {

    /**
     * Every String field starts as null until its setter runs, and no getter substitutes a
     * default, so readers should expect null for anything not filled in.
     */
    private String name;
    private String scoreFlag;
    private String scoreWeight;
    /**
     * score sits beside scoreFlag and scoreWeight, but nothing here combines them; each is stored
     * exactly as passed.
     */
    private String score;
    private String limitTime;
    private String testsNum;
    private String gateLevelId;
    private String gateLevelName;
    private String sequenceId;
    private String sequenceName;
    private String gateContitionRequest;
    private String gateContitionValue;
    private String testsType;
    private String passContitionRequest;
    private String passContitionValue;
    private String state;
    private String gateRepeat;
    /**
     * Unlike their neighbours, the two weights are primitive double, so an unset weight reads as
     * 0.0 rather than null, and a missing value cannot be told apart from a real zero.
     */
    private double gateRepeatMarkWeight;
    private double passFailureMarkWeight;
    private String gateSuperId;
    private String mark;
    private String answerWrongFlag;
    private String rushState;
    /**
     * id and the crt and upd fields follow the same pattern; the times are kept as text, so their
     * format is whatever the supplier of the value used.
     */
    private String id;
    private String crtUser;
    private String crtTime;
    private String crtIp;
    private String updTime;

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

    public void setLimitTime(String limitTime) {
        this.limitTime = limitTime;
    }

    public String getLimitTime() {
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

    /**
     * The Contition names are used exactly as spelled in the accessors, so any code that looks up
     * bean properties by accessor name must use this spelling too.
     */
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
     * Any double is accepted, including negative values and NaN; no range is enforced here.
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

    /**
     * Because crtTime and updTime are Strings, comparing them orders them as text, not as
     * instants, unless their format happens to sort that way.
     */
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

    /**
     * Setting updTime does not touch crtTime or any other field; keeping them consistent is left
     * to the caller.
     */
    public void setUpdTime(String updTime) {
        this.updTime = updTime;
    }

    public String getUpdTime() {
        return updTime;
    }
}
