/*
 * One course row with string ids and text plus two int counters. Every field except id has a
 * setter, so id is fixed once filled while the rest can be rewritten.
 */
package com.gartenix.goldlead.bean.course;

public class CourseListBean {
    private String id;
    private String name;
    private String fid;
    private String mark;
    private String classifyIdOneName;
    /**
     * seeCount and studyCount are ints and are 0 when never set.
     */
    private int seeCount;
    private int studyCount;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getFid() {
        return fid;
    }

    public void setFid(String fid) {
        this.fid = fid;
    }

    public String getMark() {
        return mark;
    }

    public void setMark(String mark) {
        this.mark = mark;
    }

    public String getClassifyIdOneName() {
        return classifyIdOneName;
    }

    public void setClassifyIdOneName(String classifyIdOneName) {
        this.classifyIdOneName = classifyIdOneName;
    }

    public int getSeeCount() {
        return seeCount;
    }

    public void setSeeCount(int seeCount) {
        this.seeCount = seeCount;
    }

    public int getStudyCount() {
        return studyCount;
    }

    public void setStudyCount(int studyCount) {
        this.studyCount = studyCount;
    }
}
