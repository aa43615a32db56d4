// Stand-in for SublimePicker's SublimeOptions.
package com.appeaser.sublimepickerlibrary.helpers;

import android.os.Parcel;
import android.os.Parcelable;

public class SublimeOptions implements Parcelable {
    /**
     * Only two pickers exist in this stub; the library's Picker enum also has REPEAT_OPTION_PICKER
     * and INVALID.
     */
    public enum Picker {DATE_PICKER, TIME_PICKER}

    public static final int ACTIVATE_DATE_PICKER = 1;

    // A year below 0 means today.
    int year = -1, month, day;
    Picker picker = Picker.DATE_PICKER;
    int displayOptions = ACTIVATE_DATE_PICKER;
    boolean canPickDateRange;

    public SublimeOptions() {
    }

    public SublimeOptions setDateParams(int year, int month, int day) {
        this.year = year;
        this.month = month;
        this.day = day;
        return this;
    }

    public SublimeOptions setPickerToShow(Picker picker) {
        this.picker = picker;
        return this;
    }

    /**
     * This stub stores any value, unlike the library, which throws IllegalArgumentException for
     * invalid display options.
     */
    public SublimeOptions setDisplayOptions(int displayOptions) {
        this.displayOptions = displayOptions;
        return this;
    }

    public SublimeOptions setCanPickDateRange(boolean canPickDateRange) {
        this.canPickDateRange = canPickDateRange;
        return this;
    }

    public int getYear() {
        return year;
    }

    public int getMonth() {
        return month;
    }

    public int getDay() {
        return day;
    }

    public boolean canPickDateRange() {
        return canPickDateRange;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(year);
        dest.writeInt(month);
        dest.writeInt(day);
        dest.writeInt(picker.ordinal());
        dest.writeInt(displayOptions);
        dest.writeInt(canPickDateRange ? 1 : 0);
    }

    public static final Creator<SublimeOptions> CREATOR = new Creator<SublimeOptions>() {
        @Override
        public SublimeOptions createFromParcel(Parcel in) {
            return new SublimeOptions().setDateParams(in.readInt(), in.readInt(), in.readInt())
                    .setPickerToShow(Picker.values()[in.readInt()]).setDisplayOptions(in.readInt()).setCanPickDateRange(in.readInt() == 1);
        }

        @Override
        public SublimeOptions[] newArray(int size) {
            return new SublimeOptions[size];
        }
    };
}
