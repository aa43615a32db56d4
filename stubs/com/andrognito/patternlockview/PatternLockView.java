// Stand-in for PatternLockView: a 3x3 grid of dots joined by dragging a finger over them.
// View modes: 0 correct, 1 auto draw, 2 wrong.
package com.andrognito.patternlockview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.HapticFeedbackConstants;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import com.andrognito.patternlockview.listener.PatternLockViewListener;

public class PatternLockView extends View {
    private static final int DOT_COUNT = 3;

    public static class Dot {
        private static final Dot[][] DOTS = new Dot[DOT_COUNT][DOT_COUNT];

        static {
            for (int r = 0; r < DOT_COUNT; r++)
                for (int c = 0; c < DOT_COUNT; c++) DOTS[r][c] = new Dot(r, c);
        }

        private final int row, column;

        private Dot(int row, int column) {
            this.row = row;
            this.column = column;
        }

        public static Dot of(int row, int column) {
            return DOTS[row][column];
        }

        public int getRow() {
            return row;
        }

        public int getColumn() {
            return column;
        }
    }

    private final List<PatternLockViewListener> listeners = new ArrayList<>();
    private final List<Dot> pattern = new ArrayList<>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean tactileFeedback, inputEnabled = true, stealthMode, drawing;
    private int viewMode;
    private float fingerX, fingerY;

    /**
     * This stub reads no styled attributes from attrs, while PatternLockView takes its dot count,
     * colours and sizes from them.
     */
    public PatternLockView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStrokeCap(Paint.Cap.ROUND);
    }

    /**
     * The count is fixed at 3 in this stub, unlike PatternLockView, which takes it from the
     * dotCount layout attribute.
     */
    public int getDotCount() {
        return DOT_COUNT;
    }

    public void setTactileFeedbackEnabled(boolean enabled) {
        tactileFeedback = enabled;
    }

    public void setInputEnabled(boolean enabled) {
        inputEnabled = enabled;
    }

    public void setInStealthMode(boolean stealth) {
        stealthMode = stealth;
        invalidate();
    }

    public void setViewMode(int mode) {
        viewMode = mode;
        invalidate();
    }

    public void addPatternLockListener(PatternLockViewListener listener) {
        listeners.add(listener);
    }

    public void setPattern(int mode, List<Dot> dots) {
        pattern.clear();
        pattern.addAll(dots);
        setViewMode(mode);
    }

    public void clearPattern() {
        reset();
        for (PatternLockViewListener l : listeners) l.onCleared();
    }

    private void reset() {
        pattern.clear();
        drawing = false;
        setViewMode(0);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!inputEnabled || !isEnabled()) return false;
        fingerX = event.getX();
        fingerY = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                reset();
                drawing = true;
                for (PatternLockViewListener l : listeners) l.onStarted();
                addDotAtFinger();
                break;
            case MotionEvent.ACTION_MOVE:
                addDotAtFinger();
                break;
            case MotionEvent.ACTION_UP:
                addDotAtFinger();
                drawing = false;
                if (!pattern.isEmpty()) {
                    List<Dot> done = new ArrayList<>(pattern);
                    for (PatternLockViewListener l : listeners) l.onComplete(done);
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                reset();
                break;
        }
        invalidate();
        return true;
    }

    private float cell() {
        return Math.min(getWidth(), getHeight()) / (float) DOT_COUNT;
    }

    private float centerX(int column) {
        return (getWidth() - cell() * DOT_COUNT) / 2 + cell() * (column + 0.5f);
    }

    private float centerY(int row) {
        return (getHeight() - cell() * DOT_COUNT) / 2 + cell() * (row + 0.5f);
    }

    // A dot is hit within a third of a cell from its centre; each dot joins the pattern once.
    private void addDotAtFinger() {
        float radius = cell() / 3;
        for (int r = 0; r < DOT_COUNT; r++) {
            for (int c = 0; c < DOT_COUNT; c++) {
                Dot dot = Dot.of(r, c);
                if (Math.hypot(fingerX - centerX(c), fingerY - centerY(r)) <= radius && !pattern.contains(dot)) {
                    pattern.add(dot);
                    if (tactileFeedback) performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY);
                    List<Dot> progress = new ArrayList<>(pattern);
                    for (PatternLockViewListener l : listeners) l.onProgress(progress);
                }
            }
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int color = viewMode == 2 ? Color.RED : Color.WHITE;
        boolean showPath = !stealthMode || viewMode == 2;
        paint.setStrokeWidth(cell() / 20);
        paint.setColor(color);
        for (int i = 1; showPath && i < pattern.size(); i++) {
            Dot a = pattern.get(i - 1), b = pattern.get(i);
            canvas.drawLine(centerX(a.column), centerY(a.row), centerX(b.column), centerY(b.row), paint);
        }
        if (showPath && drawing && !pattern.isEmpty()) {
            Dot last = pattern.get(pattern.size() - 1);
            canvas.drawLine(centerX(last.column), centerY(last.row), fingerX, fingerY, paint);
        }
        for (int r = 0; r < DOT_COUNT; r++) {
            for (int c = 0; c < DOT_COUNT; c++) {
                boolean selected = showPath && pattern.contains(Dot.of(r, c));
                paint.setColor(selected ? color : Color.LTGRAY);
                canvas.drawCircle(centerX(c), centerY(r), cell() / (selected ? 7 : 10), paint);
            }
        }
    }
}
