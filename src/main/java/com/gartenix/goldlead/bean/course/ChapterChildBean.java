/*
 * Element of the list in ChapterParentBean, carrying ids, file paths, int type codes and long
 * timing values. It is Serializable, and only name and study_long can change through this class
 * after it is filled.
 */
package com.gartenix.goldlead.bean.course;

import java.io.Serializable;

public class ChapterChildBean implements Serializable {
    private String id;
    private String courseId;
    private String superId;
    private String name;
    /**
     * coursewareType, file_type and learn_state are int codes; each is 0 if never set.
     */
    private int coursewareType;
    private int file_type;
    private int learn_state;
    private String fid;
    private String scorm_file_path;
    private String source_file_path;
    private String coursewareLibId;
    /**
     * courseware_time, study_long, size and exam_total_time are longs, so values beyond the int
     * range fit without overflow.
     */
    private long courseware_time;
    private long study_long;
    private long size;
    private int qus;
    private String exam_id;
    private String exam_name;
    private long exam_total_time;

    public String getId() {
        return id;
    }

    public String getCourseId() {
        return courseId;
    }

    public String getSuperId() {
        return superId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getCoursewareType() {
        return coursewareType;
    }

    public int getFile_type() {
        return file_type;
    }

    public int getLearn_state() {
        return learn_state;
    }

    public String getFid() {
        return fid;
    }

    public String getScorm_file_path() {
        return scorm_file_path;
    }

    public String getSource_file_path() {
        return source_file_path;
    }

    public String getCoursewareLibId() {
        return coursewareLibId;
    }

    public long getCourseware_time() {
        return courseware_time;
    }

    public long getStudy_long() {
        return study_long;
    }

    /**
     * study_long is the only numeric field with a setter, so it can be updated in place on the
     * same object. name is the only other writable field.
     */
    public void setStudy_long(long study_long) {
        this.study_long = study_long;
    }

    public long getSize() {
        return size;
    }

    public int getQus() {
        return qus;
    }

    public String getExam_id() {
        return exam_id;
    }

    public String getExam_name() {
        return exam_name;
    }

    public long getExam_total_time() {
        return exam_total_time;
    }
}
