// Stand-in for SublimePicker's ButtonLayout: the portrait button bar (switcher, cancel, OK).
package com.appeaser.sublimepickerlibrary.common;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.appeaser.sublimepickerlibrary.R;

/**
 * Only text buttons are built here; the library's bar can show the cancel and OK actions as icons
 * instead, as its theme chooses.
 */
public class ButtonLayout extends LinearLayout implements View.OnClickListener {
    private final Button switcher, negative, positive;
    private ButtonHandler.Callback listener;

    public ButtonLayout(Context context) {
        this(context, null);
    }

    public ButtonLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.END | Gravity.CENTER_VERTICAL);
        switcher = add(null);
        View space = new View(context);
        addView(space, new LayoutParams(0, 0, 1));
        negative = add(context.getString(R.string.cancel));
        positive = add(context.getString(R.string.ok));
    }

    private Button add(String text) {
        Button button = new Button(getContext(), null, android.R.attr.borderlessButtonStyle);
        button.setText(text);
        button.setOnClickListener(this);
        addView(button, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        return button;
    }

    public void applyOptions(boolean switcherVisible, ButtonHandler.Callback listener) {
        this.listener = listener;
        switcher.setVisibility(switcherVisible ? VISIBLE : GONE);
    }

    public boolean isSwitcherButtonEnabled() {
        return switcher.getVisibility() == VISIBLE;
    }

    public void updateSwitcherText(CharSequence text) {
        switcher.setText(text);
    }

    public void updateValidity(boolean enabled) {
        positive.setEnabled(enabled);
    }

    @Override
    public void onClick(View v) {
        if (listener == null) return;
        if (v == positive) listener.onOkay();
        else if (v == negative) listener.onCancel();
        else listener.onSwitch();
    }
}
