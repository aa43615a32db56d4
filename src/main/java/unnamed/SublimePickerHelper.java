/*
 * Builds picker options for a single date and shows SublimePickerDialog with them.
 * showSublimePicker wires the callback, stores the options in the fragment arguments under the key
 * the dialog reads, and shows the dialog with the tag "SUBLIME_PICKER".
 */
package unnamed;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.util.Pair;

import com.appeaser.sublimepickerlibrary.helpers.SublimeOptions;
import com.gartenix.goldlead.utils.util.ToastUtils;

public class SublimePickerHelper {

    public static void showSublimePicker(FragmentManager fragmentManager, SublimePickerDialog.SublimePickerCallback callback,int year, int month, int day) {
        SublimePickerDialog fragment = new SublimePickerDialog();
        fragment.setCallback(callback);
        Pair<Boolean, SublimeOptions> p = buildPickerOptions(year, month, day);
        // The Boolean half of the pair says whether the options are usable. When it is false, a
        // toast is shown and no dialog appears.
        if (!p.first) {
            ToastUtils.show("No pickers activated");
            return;
        }
        Bundle args = new Bundle();
        args.putParcelable("SUBLIME_OPTIONS", p.second);
        fragment.setArguments(args);
        // STYLE_NO_TITLE with theme 0 removes the dialog title and keeps the default dialog theme.
        fragment.setStyle(DialogFragment.STYLE_NO_TITLE, 0);
        fragment.show(fragmentManager, "SUBLIME_PICKER");
    }

    private static Pair<Boolean, SublimeOptions> buildPickerOptions(int year, int month, int day) {
        SublimeOptions options = new SublimeOptions();
        // Pass the date and display options
        options.setDateParams(year, month, day);
        // Only the date picker is requested and date ranges are turned off, so the user picks
        // exactly one day.
        options.setPickerToShow(SublimeOptions.Picker.DATE_PICKER);
        options.setDisplayOptions(1);
        options.setCanPickDateRange(false);
        return new Pair<>(true, options);
    }
}
