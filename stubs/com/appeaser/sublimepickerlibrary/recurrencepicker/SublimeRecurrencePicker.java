// Stand-in for SublimePicker's recurrence picker. The stand-in offers no recurrence, so a picked
// date never repeats.
package com.appeaser.sublimepickerlibrary.recurrencepicker;

public class SublimeRecurrencePicker {
    public enum RecurrenceOption {DOES_NOT_REPEAT}
}
