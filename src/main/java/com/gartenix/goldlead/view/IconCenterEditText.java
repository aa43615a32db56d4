package com.gartenix.goldlead.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * Search box whose left icon and hint sit in the middle while it is empty and unfocused; once it
 * has focus or text they move back to the left edge.
 */
public class IconCenterEditText extends EditText {

    public IconCenterEditText(Context context) {
        super(context);
    }

    public IconCenterEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Drawable left = getCompoundDrawables()[0];
        if (!isFocused() && length() == 0 && left != null) {
            float hintWidth = getHint() == null ? 0 : getPaint().measureText(getHint().toString());
            float bodyWidth = left.getIntrinsicWidth() + getCompoundDrawablePadding() + hintWidth;
            float space = getWidth() - getPaddingLeft() - getPaddingRight() - bodyWidth;
            if (space > 0) {
                canvas.save();
                canvas.translate(space / 2, 0);
                super.onDraw(canvas);
                canvas.restore();
                return;
            }
        }
        super.onDraw(canvas);
    }
}
