/*
 * Pairs an int status, 0 by default, with the string stuTeaGroupId; both are read-only here.
 */
package com.gartenix.goldlead.bean.course;

public class LearnStudentTeacherBean {
    private int status;
    private String stuTeaGroupId;

    public int getStatus() {
        return status;
    }

    public String getStuTeaGroupId() {
        return stuTeaGroupId;
    }
}
