/*
 * A custom View that draws one circle per page of an attached ViewPager, centred horizontally.
 * setViewPager reads the current page and registers a listener that updates current and redraws on
 * each page change; onMeasure fixes the height to one dot plus padding; onDraw reads the adapter's
 * count on every draw and lays the dots out from the sizes set in the constructor. Until
 * setViewPager is called, or while the pager has no adapter, nothing is drawn.
 */
package com.gartenix.goldlead.skin;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import com.gartenix.goldlead.R;

/**
 * Row of dots under a ViewPager, one per page; the current page's dot is filled with the theme's
 * primary colour.
 */
public class MyCircleIndicator extends View {
    /**
     * One Paint reused for every dot; onDraw resets its style, colour and stroke width before each
     * circle.
     */
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ViewPager viewPager;
    /**
     * Index of the selected page, compared against the loop index in onDraw.
     */
    private int current;
    private final float radius;
    private final float gap;
    private final int selectedColor;

    public MyCircleIndicator(Context context) {
        this(context, null);
    }

    public MyCircleIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 4dp converted to pixels, e.g. 8px on a screen with density 2; gap is the distance
        // between neighbouring dot centres, 24px in that case.
        radius = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, getResources().getDisplayMetrics());
        gap = radius * 3;
        // Reads colorPrimary from the context's theme, falling back to white when it is not set;
        // the TypedArray must be recycled after use.
        TypedArray a = context.obtainStyledAttributes(new int[]{R.attr.colorPrimary});
        selectedColor = a.getColor(0, Color.WHITE);
        a.recycle();
    }

    public void setViewPager(ViewPager pager) {
        this.viewPager = pager;
        current = pager.getCurrentItem();
        // Each call adds another listener to the pager it is given; the listener keeps current in
        // step with swipes and requests a redraw.
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                current = position;
                invalidate();
            }
        });
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Height is a full diameter plus vertical padding; resolveSize then respects the parent's
        // limit, and width is left to the parent's spec.
        int height = (int) (radius * 2) + getPaddingTop() + getPaddingBottom();
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(resolveSize(height, heightMeasureSpec), MeasureSpec.EXACTLY));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int count = viewPager == null || viewPager.getAdapter() == null ? 0 : viewPager.getAdapter().getCount();
        // Row width from the first dot's left edge to the last dot's right edge; x is the first
        // centre. Example: 3 dots, radius 8, gap 24 gives 64px; in a 200px view x = 68 + 8 = 76,
        // so centres fall at 76, 100 and 124.
        float total = (count - 1) * gap + radius * 2;
        float x = (getWidth() - total) / 2 + radius;
        float y = getHeight() / 2f;
        for (int i = 0; i < count; i++) {
            // The selected dot is filled in selectedColor at full radius; the others are
            // light-grey outlines at three quarters of the radius.
            paint.setStyle(i == current ? Paint.Style.FILL : Paint.Style.STROKE);
            paint.setColor(i == current ? selectedColor : Color.LTGRAY);
            paint.setStrokeWidth(radius / 2);
            canvas.drawCircle(x + i * gap, y, i == current ? radius : radius * 0.75f, paint);
        }
    }
}
