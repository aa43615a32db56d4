package com.gartenix.goldlead.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import com.gartenix.goldlead.R;

/**
 * Round progress mark: an outer ring, then after a gap an arc swept clockwise from the top for the
 * progress, with the percentage written in the middle.
 */
public class ProgressCircle extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private int progressNum;
    private int strokeWeight;
    private int intervalWeight;
    private int progressColor;

    public ProgressCircle(Context context) {
        this(context, null);
    }

    public ProgressCircle(Context context, AttributeSet attrs) {
        super(context, attrs);
        strokeWeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2, getResources().getDisplayMetrics());
        intervalWeight = strokeWeight;
        TypedArray a = context.obtainStyledAttributes(new int[]{R.attr.colorPrimary});
        progressColor = a.getColor(0, Color.parseColor("#3F51B5"));
        a.recycle();
    }

    /**
     * Gap in pixels between the outer ring and the progress arc.
     */
    public void setIntervalWeight(int intervalWeight) {
        this.intervalWeight = intervalWeight;
        invalidate();
    }

    /**
     * Line width in pixels of the ring and the arc.
     */
    public void setStrokeWeight(int strokeWeight) {
        this.strokeWeight = strokeWeight;
        invalidate();
    }

    /**
     * Progress in percent, 0 to 100.
     */
    public void setProgressNum(int progressNum) {
        this.progressNum = Math.max(0, Math.min(100, progressNum));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        float radius = Math.min(cx, cy) - strokeWeight / 2f;
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(strokeWeight);
        paint.setColor(Color.parseColor("#E5E5E5"));
        canvas.drawCircle(cx, cy, radius, paint);

        float inner = radius - strokeWeight - intervalWeight;
        if (inner > 0) {
            oval.set(cx - inner, cy - inner, cx + inner, cy + inner);
            paint.setColor(progressColor);
            canvas.drawArc(oval, -90, 360f * progressNum / 100, false, paint);
        }

        paint.setStyle(Paint.Style.FILL);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(Math.max(inner, radius / 2) * 0.6f);
        Paint.FontMetrics fm = paint.getFontMetrics();
        canvas.drawText(progressNum + "%", cx, cy - (fm.ascent + fm.descent) / 2, paint);
    }
}
