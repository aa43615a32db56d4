// Stand-in for SublimePicker's SelectedDate: the picked day, or range of days (obfuscated:
// a() = getStartDate, b() = getEndDate).
package com.appeaser.sublimepickerlibrary.datepicker;

import java.util.Calendar;

public class SelectedDate {
    private final Calendar start, end;

    public SelectedDate(Calendar start, Calendar end) {
        this.start = start;
        this.end = end;
    }

    public Calendar a() {
        return start;
    }

    public Calendar b() {
        return end;
    }
}
