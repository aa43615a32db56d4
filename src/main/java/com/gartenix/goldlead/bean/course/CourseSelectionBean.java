/*
 * Holds one int, selectionStatus, which is 0 if never set.
 */
package com.gartenix.goldlead.bean.course;

public class CourseSelectionBean {
    private int selectionStatus;

    public int getSelectionStatus() {
        return selectionStatus;
    }
}
