// Stand-in for SublimePicker's picker view: only its date picker, built when
// initializePicker(options, listener) is called. It shows one DatePicker, or two (start and end) when the options
// allow a date range, under the button bar that the project's common/ButtonHandler.java drives.
package com.appeaser.sublimepickerlibrary;

import android.content.Context;
import android.content.res.Configuration;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.appeaser.sublimepickerlibrary.datepicker.SelectedDate;
import com.appeaser.sublimepickerlibrary.helpers.SublimeListenerAdapter;
import com.appeaser.sublimepickerlibrary.helpers.SublimeOptions;
import com.appeaser.sublimepickerlibrary.recurrencepicker.SublimeRecurrencePicker;

import java.util.Calendar;

public class SublimePicker extends FrameLayout {
    private DatePicker startPicker, endPicker;
    private com.appeaser.sublimepickerlibrary.common.ButtonHandler buttons;

    public SublimePicker(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void initializePicker(SublimeOptions options, final SublimeListenerAdapter listener) {
        if (options == null) options = new SublimeOptions();
        removeAllViews();
        LinearLayout column = new LinearLayout(getContext());
        column.setOrientation(LinearLayout.VERTICAL);
        startPicker = datePicker(options);
        column.addView(startPicker);
        endPicker = options.canPickDateRange() ? datePicker(options) : null;
        if (endPicker != null) column.addView(endPicker);
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            addLandscapeButtons(column);
        } else {
            View bar = new com.appeaser.sublimepickerlibrary.common.ButtonLayout(getContext());
            bar.setId(R.id.button_layout);
            column.addView(bar);
        }
        addView(column);

        buttons = new com.appeaser.sublimepickerlibrary.common.ButtonHandler(this);
        buttons.applyOptions(false, new com.appeaser.sublimepickerlibrary.common.ButtonHandler.Callback() {
            @Override
            public void onOkay() {
                // Hour and minute are always 0, the recurrence always DOES_NOT_REPEAT with a null
                // rule, and only the start picker's day is reported, even when an end picker is
                // shown; the library's picker reports its time picker's values, the chosen
                // recurrence and, for a range, both ends.
                listener.onDateTimeRecurrenceSet(SublimePicker.this, new SelectedDate(day(startPicker)), 0, 0,
                        SublimeRecurrencePicker.RecurrenceOption.DOES_NOT_REPEAT, null);
            }

            @Override
            public void onCancel() {
                listener.onCancelled();
            }

            @Override
            public void onSwitch() {
                // Only the date picker exists, so there is nothing to switch to.
            }
        });
    }

    private DatePicker datePicker(SublimeOptions options) {
        DatePicker picker = new DatePicker(getContext());
        Calendar today = Calendar.getInstance();
        boolean given = options.getYear() >= 0;
        picker.init(given ? options.getYear() : today.get(Calendar.YEAR), given ? options.getMonth() : today.get(Calendar.MONTH),
                given ? options.getDay() : today.get(Calendar.DAY_OF_MONTH), new DatePicker.OnDateChangedListener() {
                    @Override
                    public void onDateChanged(DatePicker view, int year, int month, int day) {
                        // A range is valid only when it does not end before it starts.
                        if (endPicker != null) buttons.updateValidity(!day(endPicker).before(day(startPicker)));
                    }
                });
        return picker;
    }

    private static Calendar day(DatePicker picker) {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(picker.getYear(), picker.getMonth(), picker.getDayOfMonth());
        return c;
    }

    // The landscape bar common/ButtonHandler.java looks for: a date-picker set and a time-picker set
    // (hidden: the stand-in has no time picker), each with a switcher, text buttons and icon buttons.
    private void addLandscapeButtons(LinearLayout column) {
        int[][] sets = {
                {R.id.buttonSwitcherDP, R.id.buttonNegativeDP, R.id.buttonPositiveDP, R.id.imageViewNegativeDP, R.id.imageViewPositiveDP},
                {R.id.buttonSwitcherTP, R.id.buttonNegativeTP, R.id.buttonPositiveTP, R.id.imageViewNegativeTP, R.id.imageViewPositiveTP}};
        for (int s = 0; s < sets.length; s++) {
            LinearLayout bar = new LinearLayout(getContext());
            bar.setVisibility(s == 0 ? VISIBLE : GONE);
            for (int i = 0; i < 5; i++) {
                View v;
                if (i < 3) {
                    v = new Button(getContext());
                } else {
                    v = new ImageView(getContext());
                    ((ImageView) v).setImageResource(i == 3 ? android.R.drawable.ic_menu_close_clear_cancel : android.R.drawable.checkbox_on_background);
                }
                v.setId(sets[s][i]);
                if (i > 0) v.setVisibility(GONE);
                bar.addView(v);
            }
            column.addView(bar);
        }
    }
}
