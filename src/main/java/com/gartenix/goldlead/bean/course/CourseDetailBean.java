/*
 * Serializable holder for one course record and its chapter list. It covers course, teacher,
 * publishing, timing and progress values, each read and written through a getter and setter pair
 * that only returns or stores the field. Some fields, namely crtIp, myTeacher, list and
 * SelectionStatus, are declared after the accessors that use them, which Java permits for instance
 * fields. The class declares no serialVersionUID, so the serialization runtime computes one from
 * the class's structure. Adding, removing or retyping a field therefore changes it and breaks
 * reading of data written by the earlier shape.
 */
package com.gartenix.goldlead.bean.course;

import java.io.Serializable;
import java.util.List;

public class CourseDetailBean implements Serializable {
    private String id;
    private String name;
    /**
     * sort, state, the counts and the flag-like values are ints that read 0 until set; no range is
     * enforced on any of them.
     */
    private int sort;
    private String mark;
    private String fid;
    private String updTime;
    private String crtTime;
    private String crtUser;
    private int state;
    private String classifyIdOne;
    private int studyCount;
    private int seeCount;
    private int isElective;
    private String teacherName;

    /**
     * The teacher image, level and mark are plain Strings; nothing here resolves teacherImgId to
     * anything.
     */
    private String teacherImgId;
    private String teacherLevel;
    private String teacherMark;

    private String courseOwnerId;
    private int courseOwnerType;
    private String publishPeople;
    private int publishRole;
    private int publishState;
    private String publishType;
    /**
     * startTime and endTime are text; no parsing or ordering check happens here.
     */
    private String startTime;
    private String endTime;

    /**
     * courseTime and learnTime are longs and learnBili is a double. This class does no arithmetic
     * between them, so learnBili holds whatever was supplied rather than a value computed from the
     * other two.
     */
    private long courseTime;
    private long learnTime;
    private double learnBili;
    /**
     * An int, not a boolean, so its accessors are getIsJump and setIsJump and any value, not only
     * 0 or 1, is accepted.
     */
    private int isJump;

    public int getIsJump() {
        return isJump;
    }

    public void setIsJump(int isJump) {
        this.isJump = isJump;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getClassifyIdOne() {
        return classifyIdOne;
    }

    public void setClassifyIdOne(String classifyIdOne) {
        this.classifyIdOne = classifyIdOne;
    }

    public String getFid() {
        return fid;
    }

    public void setFid(String fid) {
        this.fid = fid;
    }

    public String getCourseOwnerId() {
        return courseOwnerId;
    }

    public void setCourseOwnerId(String courseOwnerId) {
        this.courseOwnerId = courseOwnerId;
    }

    public int getCourseOwnerType() {
        return courseOwnerType;
    }

    public void setCourseOwnerType(int courseOwnerType) {
        this.courseOwnerType = courseOwnerType;
    }

    public int getSort() {
        return sort;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    public String getMark() {
        return mark;
    }

    public void setMark(String mark) {
        this.mark = mark;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public int getStudyCount() {
        return studyCount;
    }

    public void setStudyCount(int studyCount) {
        this.studyCount = studyCount;
    }

    public int getSeeCount() {
        return seeCount;
    }

    public void setSeeCount(int seeCount) {
        this.seeCount = seeCount;
    }

    public int getPublishState() {
        return publishState;
    }

    public void setPublishState(int publishState) {
        this.publishState = publishState;
    }

    public String getPublishType() {
        return publishType;
    }

    public void setPublishType(String publishType) {
        this.publishType = publishType;
    }

    public int getPublishRole() {
        return publishRole;
    }

    public void setPublishRole(int publishRole) {
        this.publishRole = publishRole;
    }

    public String getPublishPeople() {
        return publishPeople;
    }

    public void setPublishPeople(String publishPeople) {
        this.publishPeople = publishPeople;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public int getIsElective() {
        return isElective;
    }

    public void setIsElective(int isElective) {
        this.isElective = isElective;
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

    /**
     * Declared after its accessors; a field's position in the class body does not change how it
     * behaves.
     */
    private String crtIp;

    public long getCourseTime() {
        return courseTime;
    }

    public void setCourseTime(long courseTime) {
        this.courseTime = courseTime;
    }

    public long getLearnTime() {
        return learnTime;
    }

    public void setLearnTime(long learnTime) {
        this.learnTime = learnTime;
    }

    public double getLearnBili() {
        return learnBili;
    }

    public void setLearnBili(double learnBili) {
        this.learnBili = learnBili;
    }

    public String getTeacherName() {
        return teacherName;
    }

    public void setTeacherName(String teacherName) {
        this.teacherName = teacherName;
    }

    public String getTeacherLevel() {
        return teacherLevel;
    }

    public void setTeacherLevel(String teacherLevel) {
        this.teacherLevel = teacherLevel;
    }

    public String getTeacherMark() {
        return teacherMark;
    }

    public void setTeacherMark(String teacherMark) {
        this.teacherMark = teacherMark;
    }

    public String getMyTeacher() {
        return myTeacher;
    }

    public void setMyTeacher(String myTeacher) {
        this.myTeacher = myTeacher;
    }

    /**
     * Like crtIp, this field is declared after its accessors; it reads null until setMyTeacher is
     * called.
     */
    private String myTeacher;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTeacherImgId() {
        return teacherImgId;
    }

    public void setTeacherImgId(String teacherImgId) {
        this.teacherImgId = teacherImgId;
    }

    /**
     * Serializing a course with a non-null list also serializes each ChapterParentBean element, so
     * writeObject succeeds only if that type is serializable too. setList keeps the caller's list
     * rather than a copy.
     */
    private List<ChapterParentBean> list;

    public List<ChapterParentBean> getList() {
        return list;
    }

    public void setList(List<ChapterParentBean> list) {
        this.list = list;
    }

    public int getSelectionStatus() {
        return SelectionStatus;
    }

    /**
     * The field name starts upper-case while the parameter is lower-case, so the assignment
     * without this still targets the field.
     */
    public void setSelectionStatus(int selectionStatus) {
        SelectionStatus = selectionStatus;
    }

    /**
     * Despite the capital letter, the accessors getSelectionStatus and setSelectionStatus give the
     * JavaBeans property selectionStatus. As an int it reads 0 until set.
     */
    private int SelectionStatus;


}
