/*
 * Routes the picker's OK, Cancel and switch actions to a Callback, either through its own buttons
 * in landscape or by handing every call to a ButtonLayout in portrait. The constructor reads the
 * orientation once and, in landscape, styles and wires separate date-picker (DP) and time-picker
 * (TP) copies of each button, with this object as their click listener. applyOptions stores the
 * Callback that onClick later calls, so it has to run before any button can be clicked.
 * updateSwitcherText and updateValidity then adjust labels and the enabled look while the picker
 * is in use.
 */
package com.appeaser.sublimepickerlibrary.common;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.appeaser.sublimepickerlibrary.R;
import com.appeaser.sublimepickerlibrary.SublimePicker;
import com.appeaser.sublimepickerlibrary.helpers.SublimeOptions;
import com.appeaser.sublimepickerlibrary.utilities.SUtils;

public class ButtonHandler implements View.OnClickListener {
    /**
     * Set once in the constructor and never updated, so every later branch follows the orientation
     * at construction time.
     */
    private boolean mIsInLandscapeMode;
    private ButtonLayout mPortraitButtonHandler;

    View mPositiveButtonDP;
    View mPositiveButtonTP;
    View mNegativeButtonDP;
    View mNegativeButtonTP;
    Button mSwitcherButtonDP;
    Button mSwitcherButtonTP;
    /**
     * Alpha from 0 to 255, applied to the icon tint when the positive icons are disabled.
     */
    int mDisabledAlpha;
    /**
     * Assigned only in the icon presentation, so it keeps its default of 0 when text buttons are
     * used.
     */
    int mIconOverlayColor;
    int mButtonBarBgColor;

    Callback mCallback;

    public interface Callback {
        void onOkay();

        void onCancel();

        void onSwitch();
    }

    public ButtonHandler(@NonNull SublimePicker root) {
        // Any orientation other than ORIENTATION_LANDSCAPE, including undefined or square, takes
        // the portrait path.
        mIsInLandscapeMode = root.getContext().getResources().getConfiguration().orientation ==
                Configuration.ORIENTATION_LANDSCAPE;

        if (mIsInLandscapeMode) {
            initializeForLandscape(root);
        } else {
            // In portrait only mPortraitButtonHandler is set and mSwitcherButtonDP,
            // mSwitcherButtonTP, mPositiveButtonDP, mPositiveButtonTP, mNegativeButtonDP and
            // mNegativeButtonTP stay null, so every method must check mIsInLandscapeMode before
            // touching them.
            mPortraitButtonHandler = root.findViewById(R.id.button_layout);
        }
    }

    // Case: Landscape
    private void initializeForLandscape(SublimePicker root) {
        // The themed context, not the root's own, is used for the styled attributes, disabledAlpha
        // and the OK and Cancel strings read below.
        Context context = SUtils.createThemeWrapper(root.getContext(),
                R.attr.sublimePickerStyle,
                R.style.SublimePickerStyleLight,
                R.attr.spButtonLayoutStyle,
                R.style.ButtonLayoutStyle);

        Resources res = context.getResources();

        // get the respective colors

        TypedArray a = context.obtainStyledAttributes(R.styleable.ButtonLayout);

        // The switchers are kept as Button, not View, because updateSwitcherText calls setText on
        // them.
        mSwitcherButtonDP = root.findViewById(R.id.buttonSwitcherDP);
        mSwitcherButtonTP = root.findViewById(R.id.buttonSwitcherTP);

        Button positiveButtonDP = root.findViewById(R.id.buttonPositiveDP);
        Button positiveButtonTP = root.findViewById(R.id.buttonPositiveTP);
        Button negativeButtonDP = root.findViewById(R.id.buttonNegativeDP);
        Button negativeButtonTP = root.findViewById(R.id.buttonNegativeTP);
        ImageView positiveIVDP = root.findViewById(R.id.imageViewPositiveDP);
        ImageView positiveIVTP = root.findViewById(R.id.imageViewPositiveTP);
        ImageView negativeIVDP = root.findViewById(R.id.imageViewNegativeDP);
        ImageView negativeIVTP = root.findViewById(R.id.imageViewNegativeTP);

        try {
            TypedValue disabledAlphaValue = new TypedValue();
            context.getTheme().resolveAttribute(android.R.attr.disabledAlpha,
                    disabledAlphaValue, true);
            // A float theme value is scaled to a byte, so 0.3 gives (int) (0.3 * 255) = 76; any
            // other value type falls back to 122.
            mDisabledAlpha =
                    (disabledAlphaValue.type == TypedValue.TYPE_FLOAT) ?
                            (int) (disabledAlphaValue.getFloat() * 255) : 122;

            // The default of 0 selects text buttons when the style sets no spPresentation.
            int spPresentation = a.getInt(R.styleable.ButtonLayout_spPresentation, 0);
            int bgColor = a.getColor(R.styleable.ButtonLayout_spButtonBgColor,
                    SUtils.COLOR_BUTTON_NORMAL);
            int pressedBgColor = a.getColor(R.styleable.ButtonLayout_spButtonPressedBgColor,
                    SUtils.COLOR_CONTROL_HIGHLIGHT);
            mButtonBarBgColor = a.getColor(R.styleable.ButtonLayout_spButtonBarBgColor, Color.TRANSPARENT);

            int invertedBgColor = a.getColor(R.styleable.ButtonLayout_spButtonInvertedBgColor,
                    SUtils.COLOR_ACCENT);

            int pressedInvertedBgColor = a.getColor(
                    R.styleable.ButtonLayout_spButtonPressedInvertedBgColor,
                    ContextCompat.getColor(context, R.color.sp_ripple_material_dark));

            // The switchers get the inverted colors in both presentations, so they stand out from
            // the OK and Cancel controls.
            SUtils.setViewBackground(mSwitcherButtonDP,
                    SUtils.createButtonBg(context, invertedBgColor, pressedInvertedBgColor));
            SUtils.setViewBackground(mSwitcherButtonTP,
                    SUtils.createButtonBg(context, invertedBgColor, pressedInvertedBgColor));

            // Presentation 0 shows text buttons and any other value shows the icon views. All
            // eight views are looked up above, but only one set is made visible and kept in
            // mPositiveButtonDP, mPositiveButtonTP, mNegativeButtonDP and mNegativeButtonTP.
            if (spPresentation == 0) {
                // include negative
                positiveButtonDP.setVisibility(View.VISIBLE);
                positiveButtonTP.setVisibility(View.VISIBLE);
                negativeButtonDP.setVisibility(View.VISIBLE);
                negativeButtonTP.setVisibility(View.VISIBLE);
                positiveButtonDP.setText(res.getString(R.string.ok));
                positiveButtonTP.setText(res.getString(R.string.ok));
                negativeButtonDP.setText(res.getString(R.string.cancel));
                negativeButtonTP.setText(res.getString(R.string.cancel));

                SUtils.setViewBackground(positiveButtonDP,
                        SUtils.createButtonBg(context, bgColor, pressedBgColor));

                SUtils.setViewBackground(positiveButtonTP,
                        SUtils.createButtonBg(context, bgColor, pressedBgColor));

                SUtils.setViewBackground(negativeButtonDP,
                        SUtils.createButtonBg(context, bgColor, pressedBgColor));

                SUtils.setViewBackground(negativeButtonTP,
                        SUtils.createButtonBg(context, bgColor, pressedBgColor));

                // mPositiveButtonDP and mPositiveButtonTP always hold the positive views and
                // mNegativeButtonDP and mNegativeButtonTP the negative ones. onClick depends on
                // this to map them to mCallback.onOkay() and mCallback.onCancel().
                this.mPositiveButtonDP = positiveButtonDP;
                mPositiveButtonTP = positiveButtonTP;
                mNegativeButtonDP = negativeButtonDP;
                mNegativeButtonTP = negativeButtonTP;
            } else {
                positiveIVDP.setVisibility(View.VISIBLE);
                positiveIVTP.setVisibility(View.VISIBLE);
                negativeIVDP.setVisibility(View.VISIBLE);
                negativeIVTP.setVisibility(View.VISIBLE);

                // updateValidity reads this color only when the positive views are ImageViews,
                // which is only true in this branch.
                mIconOverlayColor = a.getColor(R.styleable.ButtonLayout_spIconColor,
                        SUtils.COLOR_ACCENT);
                // MULTIPLY keeps the icon's shape and scales its pixels by the overlay color.
                positiveIVDP.setColorFilter(mIconOverlayColor, PorterDuff.Mode.MULTIPLY);
                positiveIVTP.setColorFilter(mIconOverlayColor, PorterDuff.Mode.MULTIPLY);
                negativeIVDP.setColorFilter(mIconOverlayColor, PorterDuff.Mode.MULTIPLY);
                negativeIVTP.setColorFilter(mIconOverlayColor, PorterDuff.Mode.MULTIPLY);

                SUtils.setViewBackground(positiveIVDP,
                        SUtils.createImageViewBg(bgColor, pressedBgColor));

                SUtils.setViewBackground(positiveIVTP,
                        SUtils.createImageViewBg(bgColor, pressedBgColor));

                SUtils.setViewBackground(negativeIVDP,
                        SUtils.createImageViewBg(bgColor, pressedBgColor));

                SUtils.setViewBackground(negativeIVTP,
                        SUtils.createImageViewBg(bgColor, pressedBgColor));

                this.mPositiveButtonDP = positiveIVDP;
                mPositiveButtonTP = positiveIVTP;
                mNegativeButtonDP = negativeIVDP;
                mNegativeButtonTP = negativeIVTP;
            }

        } finally {
            // Recycling in finally returns the TypedArray even if a color lookup throws.
            a.recycle();
        }

        // This runs after the try, so both branches must have assigned mPositiveButtonDP,
        // mPositiveButtonTP, mNegativeButtonDP and mNegativeButtonTP. Otherwise this throws.
        this.mPositiveButtonDP.setOnClickListener(this);
        mPositiveButtonTP.setOnClickListener(this);
        mNegativeButtonDP.setOnClickListener(this);
        mNegativeButtonTP.setOnClickListener(this);
        mSwitcherButtonDP.setOnClickListener(this);
        mSwitcherButtonTP.setOnClickListener(this);
    }

    @SuppressWarnings("ConstantConditions")
    public void applyOptions(boolean visible, @NonNull Callback listener) {
        // The listener is stored before visibility changes. In landscape, visible only toggles the
        // switcher buttons mSwitcherButtonDP and mSwitcherButtonTP.
        this.mCallback = listener;

        if (mIsInLandscapeMode) {
            // GONE rather than INVISIBLE, so a hidden switcher also gives up its space in the bar.
            mSwitcherButtonDP.setVisibility(visible ? View.VISIBLE : View.GONE);
            mSwitcherButtonTP.setVisibility(visible ? View.VISIBLE : View.GONE);
        } else {
            mPortraitButtonHandler.applyOptions(visible, listener);
        }
    }

    /**
     * In landscape this is true if either switcher button is visible. In portrait the answer comes
     * from mPortraitButtonHandler.
     */
    public boolean isSwitcherButtonEnabled() {
        // Visibility stands in for "enabled" here, because applyOptions is what shows or hides the
        // switchers.
        return (mIsInLandscapeMode) ?
                (mSwitcherButtonDP.getVisibility() == View.VISIBLE ||
                        mSwitcherButtonTP.getVisibility() == View.VISIBLE) :
                mPortraitButtonHandler.isSwitcherButtonEnabled();
    }

    public void updateSwitcherText(@NonNull SublimeOptions.Picker type, CharSequence text) {
        if (mIsInLandscapeMode) {
            // Any Picker value other than DATE_PICKER or TIME_PICKER leaves both labels unchanged.
            if (type == SublimeOptions.Picker.DATE_PICKER) {
                mSwitcherButtonDP.setText(text);
            } else if (type == SublimeOptions.Picker.TIME_PICKER) {
                mSwitcherButtonTP.setText(text);
            }
        } else {
            // The portrait layout gets only the text, so the type plays no part there.
            mPortraitButtonHandler.updateSwitcherText(text);
        }
    }

    public void updateValidity(boolean enabled) {
        if (mIsInLandscapeMode) {
            // Only the positive controls follow validity; the negative and switcher controls stay
            // clickable.
            mPositiveButtonDP.setEnabled(enabled);
            mPositiveButtonTP.setEnabled(enabled);

            // Icons are tinted, so the disabled look comes from replacing the alpha byte of
            // mIconOverlayColor with mDisabledAlpha. For example, mIconOverlayColor = 0xFF336699
            // and mDisabledAlpha = 122 (0x7A) give 0x7A336699.
            if (mPositiveButtonDP instanceof ImageView) {
                int colorToSet = mIconOverlayColor;
                if (!enabled)
                    colorToSet = (mDisabledAlpha << 24) | (mIconOverlayColor & 0x00FFFFFF);

                ((ImageView) mPositiveButtonDP).setColorFilter(colorToSet, PorterDuff.Mode.MULTIPLY);
                ((ImageView) mPositiveButtonTP).setColorFilter(colorToSet, PorterDuff.Mode.MULTIPLY);
            }
        } else {
            mPortraitButtonHandler.updateValidity(enabled);
        }
    }

    @Override
    public void onClick(View v) {
        // Views are compared by identity. In portrait the fields are null and this object is never
        // set as a listener, so clicks reach here only in landscape.
        if (v == mPositiveButtonDP || v == mPositiveButtonTP) {
            mCallback.onOkay();
        } else if (v == mNegativeButtonDP || v == mNegativeButtonTP) {
            mCallback.onCancel();
        } else if (v == mSwitcherButtonDP || v == mSwitcherButtonTP) {
            mCallback.onSwitch();
        }
    }
}
