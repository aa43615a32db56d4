// Stand-in for SublimePicker's SublimeListenerAdapter (obfuscated: a() = onCancelled,
// a(picker, date, hour, minute, recurrence, rule) = onDateTimeRecurrenceSet).
package com.appeaser.sublimepickerlibrary.helpers;

import com.appeaser.sublimepickerlibrary.SublimePicker;
import com.appeaser.sublimepickerlibrary.datepicker.SelectedDate;
import com.appeaser.sublimepickerlibrary.recurrencepicker.SublimeRecurrencePicker;

public abstract class a {
    public abstract void a();

    public abstract void a(SublimePicker picker, SelectedDate selectedDate, int hourOfDay, int minute,
                           SublimeRecurrencePicker.RecurrenceOption recurrenceOption, String recurrenceRule);
}
