/*
 * Holds one gate record as a mutable bean. It covers creation and update metadata, sequence and
 * gate identifiers, timing and counting values, and question id strings. Most fields are Strings;
 * rightquantity, faultquantity and state are ints that read 0 until set. Each accessor only stores
 * or returns its field. ExitAnswerData holds one of these as its gateRecordId.
 */
package com.gartenix.goldlead.bean.exam;

public class GateRecordId {
    private String id;
    private String crtUser;
    private String crtTime;
    private String crtIp;

    /**
     * The update metadata is kept apart from the creation metadata. No setter here fills either
     * group automatically, so each holds only what callers set.
     */
    private String updUser;
    private String updTime;
    private String updIp;

    private String gateSequenceId;
    private String sequenceId;

    private String gateName;
    /**
     * costTime and rushcount are Strings, so arithmetic on them needs parsing first, and an unset
     * one is null rather than 0.
     */
    private String costTime;
    private String rushcount;
    private String ismerge;
    private String recordType;
    private String mark;
    private String integral;
    /**
     * rushStartTime and rushEndTime are Strings with no format enforced, and nothing checks that
     * the end comes after the start.
     */
    private String rushEndTime;
    private String rushStartTime;
    /**
     * faultquestionids and faultquestionid are two separate fields with their own accessors;
     * writing one leaves the other unchanged.
     */
    private String faultquestionids;
    private String faultquestionid;
    private String righterquestionid;
    /**
     * The two quantities are ints with no link to the id strings. Setting rightquantity does not
     * count the entries in righterquestionid, so callers must keep the two consistent themselves.
     */
    private int rightquantity;
    private int faultquantity;
    private int state;
    private String userName;
    /**
     * rushGateId is set independently of gateSequenceId and sequenceId; nothing here ties these
     * ids together.
     */
    private String rushGateId;
    public void setRushGateId(String rushGateId) {
        this.rushGateId = rushGateId;
    }

    public String getRushGateId() {
        return rushGateId;
    }


    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserName() {
        return userName;
    }


    /**
     * state is an int, so an unset state reads as 0 and cannot be told apart from a state set to
     * 0.
     */
    public void setState(int state) {
        this.state = state;
    }

    public int getState() {
        return state;
    }


    public void setFaultquantity(int faultquantity) {
        this.faultquantity = faultquantity;
    }

    public int getFaultquantity() {
        return faultquantity;
    }



    public void setRightquantity(int rightquantity) {
        this.rightquantity = rightquantity;
    }

    public int getRightquantity() {
        return rightquantity;
    }



    public void setRighterquestionid(String righterquestionid) {
        this.righterquestionid = righterquestionid;
    }

    public String getRighterquestionid() {
        return righterquestionid;
    }



    public void setFaultquestionid(String faultquestionid) {
        this.faultquestionid = faultquestionid;
    }

    public String getFaultquestionid() {
        return faultquestionid;
    }



    public void setFaultquestionids(String faultquestionids) {
        this.faultquestionids = faultquestionids;
    }

    public String getFaultquestionids() {
        return faultquestionids;
    }



    public void setRushStartTime(String rushStartTime) {
        this.rushStartTime = rushStartTime;
    }

    public String getRushStartTime() {
        return rushStartTime;
    }



    public void setRushEndTime(String rushEndTime) {
        this.rushEndTime = rushEndTime;
    }

    public String getRushEndTime() {
        return rushEndTime;
    }



    public void setIntegral(String integral) {
        this.integral = integral;
    }

    public String getIntegral() {
        return integral;
    }



    public void setMark(String mark) {
        this.mark = mark;
    }

    public String getMark() {
        return mark;
    }



    public void setRecordType(String recordType) {
        this.recordType = recordType;
    }

    public String getRecordType() {
        return recordType;
    }



    public void setIsmerge(String ismerge) {
        this.ismerge = ismerge;
    }

    public String getIsmerge() {
        return ismerge;
    }



    public void setRushcount(String rushcount) {
        this.rushcount = rushcount;
    }

    public String getRushcount() {
        return rushcount;
    }



    public void setCostTime(String costTime) {
        this.costTime = costTime;
    }

    public String getCostTime() {
        return costTime;
    }



    public void setGateName(String gateName) {
        this.gateName = gateName;
    }

    public String getGateName() {
        return gateName;
    }



    public void setSequenceId(String sequenceId) {
        this.sequenceId = sequenceId;
    }

    public String getSequenceId() {
        return sequenceId;
    }



    public void setGateSequenceId(String gateSequenceId) {
        this.gateSequenceId = gateSequenceId;
    }

    public String getGateSequenceId() {
        return gateSequenceId;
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



    public void setUpdUser(String updUser) {
        this.updUser = updUser;
    }

    public String getUpdUser() {
        return updUser;
    }



    public void setUpdTime(String updTime) {
        this.updTime = updTime;
    }

    public String getUpdTime() {
        return updTime;
    }



    public void setUpdIp(String updIp) {
        this.updIp = updIp;
    }

    public String getUpdIp() {
        return updIp;
    }

}
