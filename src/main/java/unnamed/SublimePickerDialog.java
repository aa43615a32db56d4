/*
 * Hosts a date, time and recurrence picker in a dialog fragment and reports the result to an
 * optional callback. onCreateView inflates the picker, reads options from the arguments under
 * "SUBLIME_OPTIONS" and initializes the picker with pickerListener. That listener forwards a
 * cancel or a chosen value to the callback and dismisses the dialog in both cases.
 */
package unnamed;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.appeaser.sublimepickerlibrary.SublimePicker;
import com.appeaser.sublimepickerlibrary.helpers.SublimeListenerAdapter;
import com.appeaser.sublimepickerlibrary.helpers.SublimeOptions;
import com.appeaser.sublimepickerlibrary.recurrencepicker.SublimeRecurrencePicker;
import com.gartenix.goldlead.R;

import java.text.DateFormat;
import java.util.Locale;
import java.util.TimeZone;

public class SublimePickerDialog extends DialogFragment {
    SublimePicker picker;
    SublimePickerCallback callback;
    /**
     * Both events dismiss the dialog even when no callback is set.
     */
    SublimeListenerAdapter pickerListener = new SublimeListenerAdapter() {
        @Override
        public void onCancelled() {
            if (callback != null) {
                callback.onCancelled();
            }
            dismiss();
        }

        @Override
        public void onDateTimeRecurrenceSet(SublimePicker sublimePicker, com.appeaser.sublimepickerlibrary.datepicker.SelectedDate selectedDate, int hourOfDay, int minute, SublimeRecurrencePicker.RecurrenceOption recurrenceOption, String recurrenceRule) {
            if (callback != null) {
                callback.onDateTimeRecurrenceSet(selectedDate, hourOfDay, minute, recurrenceOption, recurrenceRule);
            }
            dismiss();
        }
    };
    /**
     * Both formats use the device's default locale, and the constructor switches timeFormat to
     * GMT+0.
     */
    DateFormat dateFormat = DateFormat.getDateInstance(DateFormat.MEDIUM, Locale.getDefault());
    DateFormat timeFormat = DateFormat.getTimeInstance(DateFormat.SHORT, Locale.getDefault());

    public SublimePickerDialog() {
        timeFormat.setTimeZone(TimeZone.getTimeZone("GMT+0"));
    }

    /**
     * The listener reads callback when an event arrives, so it must be set before the user picks.
     * It is not stored in the fragment's arguments, so a recreated fragment has no callback.
     */
    public void setCallback(SublimePickerCallback callback) {
        this.callback = callback;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A DialogFragment shown with show() gets a null container, so inflate returns the
        // SublimePicker itself and the cast holds. The activity's inflater is used rather than the
        // one passed in.
        picker = (SublimePicker) getActivity().getLayoutInflater().inflate(R.layout.sublime_picker, container);
        Bundle arguments = getArguments();
        SublimeOptions options = null;
        if (arguments != null) {
            // The key must match the one SublimePickerHelper stores. Without arguments,
            // initializePicker receives null options.
            options = arguments.getParcelable("SUBLIME_OPTIONS");
        }
        picker.initializePicker(options, pickerListener);
        return picker;
    }

    /**
     * Receives the values the picker reports, passed on unchanged, or onCancelled when the picker
     * reports a cancel.
     */
    public interface SublimePickerCallback {
        void onCancelled();

        void onDateTimeRecurrenceSet(com.appeaser.sublimepickerlibrary.datepicker.SelectedDate selectedDate, int hourOfDay, int minute,
                                     SublimeRecurrencePicker.RecurrenceOption recurrenceOption, String recurrenceRule);
    }
}
