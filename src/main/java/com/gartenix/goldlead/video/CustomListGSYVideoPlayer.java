/*
 * Extends the library's list video player so callers can turn off drag-to-seek and so the top bar
 * and back button stay visible in the error state. Once a move passes mThreshold, the touch
 * override sorts it out: mainly horizontal moves become seeking, vertical moves become brightness
 * or volume changes.
 */
package com.gartenix.goldlead.video;

import android.content.Context;
import android.media.AudioManager;
import android.util.AttributeSet;

import com.shuyu.gsyvideoplayer.utils.CommonUtil;
import com.shuyu.gsyvideoplayer.video.ListGSYVideoPlayer;

public class CustomListGSYVideoPlayer extends ListGSYVideoPlayer {

    /**
     * Read access to the inherited mPlayPosition field.
     */
    public int getPosition() {
        return mPlayPosition;
    }
    /**
     * Defaults to true; when false, a horizontal drag still records mDownPosition but leaves
     * mChangePosition false.
     */
    private boolean canMove=true;

    public void setCanMove(boolean canMove) {
        this.canMove = canMove;
    }

    public CustomListGSYVideoPlayer(Context context, Boolean fullFlag) {
        super(context, fullFlag);
    }


    public CustomListGSYVideoPlayer(Context context) {
        super(context);
    }

    public CustomListGSYVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    @Override
    protected void touchSurfaceMoveFullLogic(float absDeltaX, float absDeltaY) {
        if (absDeltaX > mThreshold || absDeltaY > mThreshold) {
            cancelProgressTimer();
            if (absDeltaX >= mThreshold) {
                // A seek needs the touch to begin more than mSeekEndOffset from the right screen
                // edge; with a 1080 px screen, an offset of 50 and a touch down at x=1050 the
                // distance is 30, so mShowVKey is set instead.
                if (Math.abs(CommonUtil.getScreenWidth(getContext()) - mDownX) > mSeekEndOffset) {
                    // 只有允许拖动时才改变进度
                    if (canMove) {
                        mChangePosition = true;
                    } else {
                        mChangePosition = false;
                    }
                    mDownPosition = getCurrentPositionWhenPlaying();
                } else {
                    mShowVKey = true;
                }
            } else {
                boolean toBeBright = Math.abs(CommonUtil.getScreenHeight(getContext()) - mDownY) > mSeekEndOffset ? true : false;
                if (mFirstTouch) {
                    // Brightness or volume is chosen only on the first qualifying move: the left
                    // half of the screen together with the bottom-edge test means brightness,
                    // anything else means volume.
                    if (mDownX < mScreenWidth * 0.5f && toBeBright) {//左侧
                        mBrightness = true;
                    } else {
                        mBrightness = false;
                    }
                    mFirstTouch = false;
                }
                if (!mBrightness) {
                    mChangeVolume = toBeBright;
                    mGestureDownVolume = mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
                }
                if (toBeBright) {
                    mShowVKey = false;
                } else {
                    mShowVKey = true;
                }
            }
        }
    }

    @Override
    protected void changeUiToError() {
        super.changeUiToError();
        setViewShowState(mTopContainer, VISIBLE);
        setViewShowState(mBackButton, VISIBLE);
    }
}
