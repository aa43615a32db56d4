// Stand-in for SublimePicker's SelectedDate: the picked day.
package com.appeaser.sublimepickerlibrary.datepicker;

import java.util.Calendar;

public class SelectedDate {
    private final Calendar start;

    public SelectedDate(Calendar start) {
        this.start = start;
    }

    public Calendar getStartDate() {
        return start;
    }
}
