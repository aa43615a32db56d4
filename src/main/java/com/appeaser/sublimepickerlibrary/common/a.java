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

/**
 * Drives the picker's button bar. In landscape it sets up and listens to the switcher and action
 * views itself. In portrait every public method forwards to the ButtonLayout found under the root.
 */
public class a implements View.OnClickListener {
    private boolean k;
    private ButtonLayout l;

    View a;
    View b_3;
    View c;
    View d;
    Button e;
    Button f;
    int i;
    int h;
    int j;

    a_2 g;

    public interface a_2 {
        void a();

        void b();

        void c();
    }

    public a(@NonNull SublimePicker root) {
        // Orientation is read once, here. Every method after this takes the branch chosen now,
        // even if the device rotates later.
        k = root.getContext().getResources().getConfiguration().orientation ==
                Configuration.ORIENTATION_LANDSCAPE;

        if (k) {
            a(root);
        } else {
            // In portrait only l is set and e, f, a, b_3, c and d stay null, so every method must
            // check k before touching them.
            l = root.findViewById(R.id.button_layout);
        }
    }

    // Case: Landscape
    private void a(SublimePicker root) {
        Context context = SUtils.createThemeWrapper(root.getContext(),
                R.attr.sublimePickerStyle,
                R.style.SublimePickerStyleLight,
                R.attr.spButtonLayoutStyle,
                R.style.ButtonLayoutStyle);

        Resources res = context.getResources();

        // get the respective colors

        TypedArray a = context.obtainStyledAttributes(R.styleable.ButtonLayout);

        e = root.findViewById(R.id.buttonSwitcherDP);
        f = root.findViewById(R.id.buttonSwitcherTP);

        Button positiveButtonDP = root.findViewById(R.id.buttonPositiveDP);
        Button positiveButtonTP = root.findViewById(R.id.buttonPositiveTP);
        Button negativeButtonDP = root.findViewById(R.id.buttonNegativeDP);
        Button negativeButtonTP = root.findViewById(R.id.buttonNegativeTP);
        ImageView positiveIVDP = root.findViewById(R.id.imageViewPositiveDP);
        ImageView positiveIVTP = root.findViewById(R.id.imageViewPositiveTP);
        ImageView negativeIVDP = root.findViewById(R.id.imageViewNegativeDP);
        ImageView negativeIVTP = root.findViewById(R.id.imageViewNegativeTP);

        // The TypedArray is recycled in finally, so it is released even when a lookup in between
        // throws.
        try {
            TypedValue disabledAlphaValue = new TypedValue();
            context.getTheme().resolveAttribute(android.R.attr.disabledAlpha,
                    disabledAlphaValue, true);
            // disabledAlpha is a 0..1 float, scaled here to 0..255 so it can later be shifted into
            // a colour's alpha byte. For example, 0.5 gives 127. A non-float attribute falls back
            // to 122.
            i =
                    (disabledAlphaValue.type == TypedValue.TYPE_FLOAT) ?
                            (int) (disabledAlphaValue.getFloat() * 255) : 122;

            int spPresentation = a.getInt(R.styleable.ButtonLayout_spPresentation, 0);
            int bgColor = a.getColor(R.styleable.ButtonLayout_spButtonBgColor,
                    SUtils.COLOR_BUTTON_NORMAL);
            int pressedBgColor = a.getColor(R.styleable.ButtonLayout_spButtonPressedBgColor,
                    SUtils.COLOR_CONTROL_HIGHLIGHT);
            j = a.getColor(R.styleable.ButtonLayout_spButtonBarBgColor, Color.TRANSPARENT);

            int invertedBgColor = a.getColor(R.styleable.ButtonLayout_spButtonInvertedBgColor,
                    SUtils.COLOR_ACCENT);

            int pressedInvertedBgColor = a.getColor(
                    R.styleable.ButtonLayout_spButtonPressedInvertedBgColor,
                    ContextCompat.getColor(context, R.color.sp_ripple_material_dark));

            SUtils.setViewBackground(e,
                    SUtils.createButtonBg(context, invertedBgColor, pressedInvertedBgColor));
            SUtils.setViewBackground(f,
                    SUtils.createButtonBg(context, invertedBgColor, pressedInvertedBgColor));

            // Presentation 0 shows text buttons and any other value shows the icon views. All
            // eight views are looked up above, but only one set is made visible and kept in a to
            // d.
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

                // a and b_3 always hold the positive views and c and d the negative ones. onClick
                // depends on this to map them to g.a() and g.b().
                this.a = positiveButtonDP;
                b_3 = positiveButtonTP;
                c = negativeButtonDP;
                d = negativeButtonTP;
            } else {
                positiveIVDP.setVisibility(View.VISIBLE);
                positiveIVTP.setVisibility(View.VISIBLE);
                negativeIVDP.setVisibility(View.VISIBLE);
                negativeIVTP.setVisibility(View.VISIBLE);

                h = a.getColor(R.styleable.ButtonLayout_spIconColor,
                        SUtils.COLOR_ACCENT);
                positiveIVDP.setColorFilter(h, PorterDuff.Mode.MULTIPLY);
                positiveIVTP.setColorFilter(h, PorterDuff.Mode.MULTIPLY);
                negativeIVDP.setColorFilter(h, PorterDuff.Mode.MULTIPLY);
                negativeIVTP.setColorFilter(h, PorterDuff.Mode.MULTIPLY);

                SUtils.setViewBackground(positiveIVDP,
                        SUtils.createImageViewBg(bgColor, pressedBgColor));

                SUtils.setViewBackground(positiveIVTP,
                        SUtils.createImageViewBg(bgColor, pressedBgColor));

                SUtils.setViewBackground(negativeIVDP,
                        SUtils.createImageViewBg(bgColor, pressedBgColor));

                SUtils.setViewBackground(negativeIVTP,
                        SUtils.createImageViewBg(bgColor, pressedBgColor));

                this.a = positiveIVDP;
                b_3 = positiveIVTP;
                c = negativeIVDP;
                d = negativeIVTP;
            }

        } finally {
            a.recycle();
        }

        // This runs after the try, so both branches must have assigned a, b_3, c and d. Otherwise
        // this throws.
        this.a.setOnClickListener(this);
        b_3.setOnClickListener(this);
        c.setOnClickListener(this);
        d.setOnClickListener(this);
        e.setOnClickListener(this);
        f.setOnClickListener(this);
    }

    @SuppressWarnings("ConstantConditions")
    public void a(boolean visible, @NonNull a_2 listener) {
        // The listener is stored before visibility changes. In landscape, visible only toggles the
        // switcher buttons e and f.
        this.g = listener;

        if (k) {
            e.setVisibility(visible ? View.VISIBLE : View.GONE);
            f.setVisibility(visible ? View.VISIBLE : View.GONE);
        } else {
            l.applyOptions(visible, listener);
        }
    }

    /**
     * In landscape this is true if either switcher button is visible. In portrait the answer comes
     * from l.
     */
    public boolean a() {
        return (k) ?
                (e.getVisibility() == View.VISIBLE ||
                        f.getVisibility() == View.VISIBLE) :
                l.isSwitcherButtonEnabled();
    }

    public void a(@NonNull SublimeOptions.Picker type, CharSequence text) {
        // In landscape the text goes to the date or the time switcher according to type, and any
        // other type is ignored. Portrait passes only the text.
        if (k) {
            if (type == SublimeOptions.Picker.DATE_PICKER) {
                e.setText(text);
            } else if (type == SublimeOptions.Picker.TIME_PICKER) {
                f.setText(text);
            }
        } else {
            l.updateSwitcherText(text);
        }
    }

    /**
     * Only the positive views are enabled or disabled. The negative views and the switchers are
     * left as they are.
     */
    public void a(boolean enabled) {
        if (k) {
            a.setEnabled(enabled);
            b_3.setEnabled(enabled);

            // Icons are tinted, so the disabled look comes from replacing the alpha byte of h with
            // i. For example, h = 0xFF336699 and i = 122 (0x7A) give 0x7A336699.
            if (a instanceof ImageView) {
                int colorToSet = h;
                if (!enabled)
                    colorToSet = (i << 24) | (h & 0x00FFFFFF);

                ((ImageView) a).setColorFilter(colorToSet, PorterDuff.Mode.MULTIPLY);
                ((ImageView) b_3).setColorFilter(colorToSet, PorterDuff.Mode.MULTIPLY);
            }
        } else {
            l.updateValidity(enabled);
        }
    }

    @Override
    public void onClick(View v) {
        if (v == a || v == b_3) {
            g.a();
        } else if (v == c || v == d) {
            g.b();
        } else if (v == e || v == f) {
            g.c();
        }
    }
}
