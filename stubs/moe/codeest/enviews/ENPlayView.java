// Stand-in for ENViews' ENPlayView: a round play/pause button. DEFAULT_DURATION is the switch
// animation's duration in ms.
package moe.codeest.enviews;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

/**
 * XML attributes for line colour and width, which the library reads, are ignored here, so the ring
 * and icon are always drawn white with 4-pixel lines.
 */
public class ENPlayView extends View {
    public static final int STATE_PLAY = 1;
    public static final int STATE_PAUSE = 0;
    public static int DEFAULT_DURATION = 1200;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int currentState = STATE_PAUSE;
    private float fraction = 1;

    public ENPlayView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.WHITE);
        paint.setStrokeWidth(4);
    }

    public int getCurrentState() {
        return currentState;
    }

    public void play() {
        switchTo(STATE_PLAY);
    }

    public void pause() {
        switchTo(STATE_PAUSE);
    }

    private void switchTo(int state) {
        if (currentState == state) return;
        currentState = state;
        ValueAnimator animator = ValueAnimator.ofFloat(0, 1).setDuration(DEFAULT_DURATION);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                fraction = (float) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.start();
    }

    // The new icon fades in: two bars while playing (tap to pause), a triangle while paused.
    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f, cy = getHeight() / 2f, r = Math.min(cx, cy) - 4;
        paint.setStyle(Paint.Style.STROKE);
        paint.setAlpha(255);
        canvas.drawCircle(cx, cy, r, paint);
        paint.setStyle(Paint.Style.FILL);
        paint.setAlpha((int) (255 * fraction));
        float s = r / 2;
        if (currentState == STATE_PLAY) {
            canvas.drawRect(cx - s * 0.8f, cy - s, cx - s * 0.3f, cy + s, paint);
            canvas.drawRect(cx + s * 0.3f, cy - s, cx + s * 0.8f, cy + s, paint);
        } else {
            Path triangle = new Path();
            triangle.moveTo(cx - s * 0.6f, cy - s);
            triangle.lineTo(cx + s, cy);
            triangle.lineTo(cx - s * 0.6f, cy + s);
            triangle.close();
            canvas.drawPath(triangle, paint);
        }
    }
}
