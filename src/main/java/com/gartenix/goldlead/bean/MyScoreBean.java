/*
 * Holds the single string studentInte, readable through its getter only.
 */
package com.gartenix.goldlead.bean;

public class MyScoreBean {
    private String studentInte;

    public String getStudentInte() {
        return studentInte;
    }
}
