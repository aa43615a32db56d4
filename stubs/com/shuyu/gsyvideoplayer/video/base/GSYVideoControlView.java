// Stand-in for GSYVideoPlayer's GSYVideoControlView: the player's controls (start button, seek bar,
// times, top and bottom bars) and its touch gestures (drag sideways to seek, up and down on the left
// for brightness, on the right for volume, tap to show or hide the bars). The views come from
// getLayoutId() when a subclass gives one (looked up there by the ids start, surface_container,
// title, back, fullscreen, progress, current, total, layout_top, layout_bottom, bottom_progressbar),
// else they are built here.
package com.shuyu.gsyvideoplayer.video.base;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.SurfaceTexture;
import android.media.AudioManager;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.utils.CommonUtil;

import java.util.Locale;

public abstract class GSYVideoControlView extends GSYVideoView implements View.OnTouchListener, SeekBar.OnSeekBarChangeListener {
    protected View mStartButton;
    protected SeekBar mProgressBar;
    protected ImageView mBackButton, mFullscreenButton;
    protected TextView mTitleTextView, mCurrentTimeTextView, mTotalTimeTextView;
    protected ViewGroup mTopContainer, mBottomContainer, mTextureViewContainer;
    protected ProgressBar mBottomProgressBar;
    protected int mThreshold, mSeekEndOffset, mScreenWidth, mScreenHeight;
    protected float mDownX, mDownY, mBrightnessData;
    protected boolean mChangePosition, mChangeVolume, mBrightness, mShowVKey, mFirstTouch, mIsTouchWiget, mNeedShowWifiTip;
    protected int mDownPosition, mGestureDownVolume, mSeekTimePosition;
    private Handler handler;
    private Runnable progressTask;

    public GSYVideoControlView(Context context) {
        super(context);
        init(context);
    }

    public GSYVideoControlView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public GSYVideoControlView(Context context, Boolean fullFlag) {
        super(context, fullFlag);
        init(context);
    }

    /** 0: the controls are built in code. */
    public int getLayoutId() {
        return 0;
    }

    private void init(Context context) {
        handler = new Handler(Looper.getMainLooper());
        progressTask = () -> {
            if (mCurrentState == CURRENT_STATE_PLAYING) {
                showProgress(getCurrentPositionWhenPlaying());
                handler.postDelayed(progressTask, 300);
            }
        };
        mAudioManager = (AudioManager) context.getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
        mScreenWidth = CommonUtil.getScreenWidth(context);
        mScreenHeight = CommonUtil.getScreenHeight(context);
        float density = context.getResources().getDisplayMetrics().density;
        mThreshold = (int) (25 * density);
        mSeekEndOffset = (int) (50 * density);
        mIsTouchWiget = true;
        if (getLayoutId() != 0) {
            inflate(context, getLayoutId(), this);
            mStartButton = find("start");
            mTextureViewContainer = find("surface_container");
            mTitleTextView = find("title");
            mBackButton = find("back");
            mFullscreenButton = find("fullscreen");
            mProgressBar = find("progress");
            mCurrentTimeTextView = find("current");
            mTotalTimeTextView = find("total");
            mTopContainer = find("layout_top");
            mBottomContainer = find("layout_bottom");
            mBottomProgressBar = find("bottom_progressbar");
        } else {
            buildViews(context);
        }
        if (mTextureViewContainer != null) {
            TextureView texture = new TextureView(context);
            texture.setSurfaceTextureListener(new TextureView.SurfaceTextureListener() {
                @Override
                public void onSurfaceTextureAvailable(SurfaceTexture st, int w, int h) {
                    GSYVideoManager.instance().setDisplay(new Surface(st));
                }

                @Override
                public void onSurfaceTextureSizeChanged(SurfaceTexture st, int w, int h) {
                }

                @Override
                public boolean onSurfaceTextureDestroyed(SurfaceTexture st) {
                    GSYVideoManager.instance().setDisplay(null);
                    return true;
                }

                @Override
                public void onSurfaceTextureUpdated(SurfaceTexture st) {
                }
            });
            mTextureViewContainer.addView(texture, 0, new FrameLayout.LayoutParams(-1, -1, Gravity.CENTER));
            mTextureViewContainer.setOnTouchListener(this);
        }
        if (mStartButton != null) mStartButton.setOnClickListener(v -> clickStartIcon());
        if (mProgressBar != null) mProgressBar.setOnSeekBarChangeListener(this);
        setStateAndUi(CURRENT_STATE_NORMAL);
    }

    @SuppressWarnings("unchecked")
    private <T extends View> T find(String name) {
        int id = getResources().getIdentifier(name, "id", getContext().getPackageName());
        return id == 0 ? null : (T) findViewById(id);
    }

    private void buildViews(Context context) {
        setBackgroundColor(Color.BLACK);
        mTextureViewContainer = new FrameLayout(context);
        addView(mTextureViewContainer, new LayoutParams(-1, -1));
        LinearLayout top = bar(context, Gravity.TOP);
        mBackButton = new ImageView(context);
        mBackButton.setImageResource(android.R.drawable.ic_menu_revert);
        top.addView(mBackButton);
        mTitleTextView = text(context);
        top.addView(mTitleTextView, new LinearLayout.LayoutParams(0, -2, 1));
        mTopContainer = top;
        ImageView start = new ImageView(context);
        addView(start, new LayoutParams(-2, -2, Gravity.CENTER));
        mStartButton = start;
        LinearLayout bottom = bar(context, Gravity.BOTTOM);
        mCurrentTimeTextView = text(context);
        bottom.addView(mCurrentTimeTextView);
        mProgressBar = new SeekBar(context);
        mProgressBar.setMax(100);
        bottom.addView(mProgressBar, new LinearLayout.LayoutParams(0, -2, 1));
        mTotalTimeTextView = text(context);
        bottom.addView(mTotalTimeTextView);
        mFullscreenButton = new ImageView(context);
        mFullscreenButton.setImageResource(android.R.drawable.ic_menu_zoom);
        bottom.addView(mFullscreenButton);
        mBottomContainer = bottom;
    }

    private LinearLayout bar(Context context, int gravity) {
        LinearLayout bar = new LinearLayout(context);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        bar.setBackgroundColor(0x66000000);
        addView(bar, new LayoutParams(-1, -2, gravity));
        return bar;
    }

    private static TextView text(Context context) {
        TextView text = new TextView(context);
        text.setTextColor(Color.WHITE);
        text.setPadding(16, 16, 16, 16);
        return text;
    }

    /**
     * Apart from the progress timer, the error layout and the start icon, nothing reacts to a
     * state change here. The library switches its loading view, thumbnail and bars for preparing,
     * buffering and the other states.
     */
    @Override
    protected void setStateAndUi(int state) {
        mCurrentState = state;
        if (state == CURRENT_STATE_PLAYING) {
            startProgressTimer();
        } else {
            cancelProgressTimer();
        }
        if (state == CURRENT_STATE_NORMAL) showProgress(0);
        if (state == CURRENT_STATE_ERROR) changeUiToError();
        updateStartImage();
    }

    protected void updateStartImage() {
        if (mStartButton instanceof ImageView) {
            ((ImageView) mStartButton).setImageResource(mCurrentState == CURRENT_STATE_PLAYING
                    ? android.R.drawable.ic_media_pause : android.R.drawable.ic_media_play);
        }
    }

    protected void changeUiToError() {
        setViewShowState(mTopContainer, INVISIBLE);
        setViewShowState(mBottomContainer, INVISIBLE);
        setViewShowState(mStartButton, VISIBLE);
    }

    protected void setViewShowState(View view, int visibility) {
        if (view != null) view.setVisibility(visibility);
    }

    protected void startProgressTimer() {
        cancelProgressTimer();
        handler.post(progressTask);
    }

    protected void cancelProgressTimer() {
        handler.removeCallbacks(progressTask);
    }

    private void showProgress(int position) {
        int duration = getDuration();
        // Only the played share is drawn on the seek bar. The library also fills the seek bar's
        // secondary progress with the buffered share.
        if (mProgressBar != null) mProgressBar.setProgress(duration > 0 ? (int) (position * 100L / duration) : 0);
        if (mBottomProgressBar != null) mBottomProgressBar.setProgress(mProgressBar == null ? 0 : mProgressBar.getProgress());
        if (mCurrentTimeTextView != null) mCurrentTimeTextView.setText(time(position));
        if (mTotalTimeTextView != null) mTotalTimeTextView.setText(time(duration));
    }

    private static String time(int ms) {
        int s = ms / 1000;
        return s >= 3600 ? String.format(Locale.US, "%d:%02d:%02d", s / 3600, s / 60 % 60, s % 60)
                : String.format(Locale.US, "%02d:%02d", s / 60, s % 60);
    }

    private void callBack(boolean fullscreenVariant, int which) {
        if (mVideoAllCallBack == null) return;
        boolean full = fullscreenVariant && mIfCurrentIsFullscreen;
        switch (which) {
            case 0: mVideoAllCallBack.onClickStartIcon(mUrl, mTitle, this); break;
            case 1: mVideoAllCallBack.onClickStartError(mUrl, mTitle, this); break;
            case 2: if (full) mVideoAllCallBack.onClickStopFullscreen(mUrl, mTitle, this); else mVideoAllCallBack.onClickStop(mUrl, mTitle, this); break;
            case 3: if (full) mVideoAllCallBack.onClickResumeFullscreen(mUrl, mTitle, this); else mVideoAllCallBack.onClickResume(mUrl, mTitle, this); break;
            case 4: if (full) mVideoAllCallBack.onClickSeekbarFullscreen(mUrl, mTitle, this); else mVideoAllCallBack.onClickSeekbar(mUrl, mTitle, this); break;
            case 5: if (full) mVideoAllCallBack.onClickBlankFullscreen(mUrl, mTitle, this); else mVideoAllCallBack.onClickBlank(mUrl, mTitle, this); break;
            case 6: mVideoAllCallBack.onTouchScreenSeekPosition(mUrl, mTitle, this); break;
            case 7: mVideoAllCallBack.onTouchScreenSeekLight(mUrl, mTitle, this); break;
            case 8: mVideoAllCallBack.onTouchScreenSeekVolume(mUrl, mTitle, this); break;
        }
    }

    protected void clickStartIcon() {
        if (mUrl == null || mUrl.isEmpty()) return;
        switch (mCurrentState) {
            case CURRENT_STATE_NORMAL:
            case CURRENT_STATE_ERROR:
            case CURRENT_STATE_AUTO_COMPLETE:
                // The owner may set up another video when told of the error; that one starts.
                callBack(false, mCurrentState == CURRENT_STATE_ERROR ? 1 : 0);
                startPlayLogic();
                break;
            case CURRENT_STATE_PLAYING:
                onVideoPause();
                callBack(true, 2);
                break;
            case CURRENT_STATE_PAUSE:
                onVideoResume();
                callBack(true, 3);
                break;
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        float x = event.getX(), y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = x;
                mDownY = y;
                mChangePosition = mChangeVolume = mBrightness = mShowVKey = false;
                mFirstTouch = true;
                mBrightnessData = currentBrightness();
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = x - mDownX, dy = y - mDownY;
                if (mIsTouchWiget && !mChangePosition && !mChangeVolume && !mBrightness) {
                    touchSurfaceMoveFullLogic(Math.abs(dx), Math.abs(dy));
                }
                touchSurfaceMove(dx, dy);
                break;
            case MotionEvent.ACTION_UP:
                if (mChangePosition) {
                    seekTo(mSeekTimePosition);
                    callBack(false, 6);
                } else if (mBrightness) {
                    callBack(false, 7);
                } else if (mChangeVolume) {
                    callBack(false, 8);
                } else {
                    // A tap only toggles the bars here, and they stay until the next tap. The
                    // library also hides them on its own after a short delay.
                    int shown = mBottomContainer != null && mBottomContainer.getVisibility() == VISIBLE ? INVISIBLE : VISIBLE;
                    setViewShowState(mTopContainer, shown);
                    setViewShowState(mBottomContainer, shown);
                    callBack(true, 5);
                }
                if (mCurrentState == CURRENT_STATE_PLAYING) startProgressTimer();
                break;
        }
        return true;
    }

    protected void touchSurfaceMoveFullLogic(float absDeltaX, float absDeltaY) {
        if (absDeltaX > mThreshold || absDeltaY > mThreshold) {
            cancelProgressTimer();
            if (absDeltaX >= mThreshold) {
                mChangePosition = true;
                mDownPosition = getCurrentPositionWhenPlaying();
            } else if (mDownX < mScreenWidth * 0.5f) {
                mBrightness = true;
            } else {
                mChangeVolume = true;
                mGestureDownVolume = mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
            }
        }
    }

    private void touchSurfaceMove(float dx, float dy) {
        if (mChangePosition) {
            int duration = getDuration();
            mSeekTimePosition = Math.max(0, Math.min(duration, (int) (mDownPosition + dx * duration / mScreenWidth)));
            showProgress(mSeekTimePosition);
        } else if (mChangeVolume) {
            int max = mAudioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
            int volume = mGestureDownVolume + (int) (-dy * 3 * max / mScreenHeight);
            mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, Math.max(0, Math.min(max, volume)), 0);
        } else if (mBrightness && getContext() instanceof Activity) {
            WindowManager.LayoutParams lp = ((Activity) getContext()).getWindow().getAttributes();
            lp.screenBrightness = Math.max(0.01f, Math.min(1f, mBrightnessData - dy / mScreenHeight));
            ((Activity) getContext()).getWindow().setAttributes(lp);
        }
    }

    private float currentBrightness() {
        if (!(getContext() instanceof Activity)) return 0.5f;
        float b = ((Activity) getContext()).getWindow().getAttributes().screenBrightness;
        return b < 0 ? 0.5f : b;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (fromUser && mCurrentTimeTextView != null) mCurrentTimeTextView.setText(time(progress * getDuration() / 100));
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        cancelProgressTimer();
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        if (mCurrentState == CURRENT_STATE_PLAYING || mCurrentState == CURRENT_STATE_PAUSE) {
            seekTo((int) ((long) seekBar.getProgress() * getDuration() / 100));
            callBack(true, 4);
        }
        if (mCurrentState == CURRENT_STATE_PLAYING) startProgressTimer();
    }

    public ImageView getBackButton() {
        return mBackButton;
    }

    public ImageView getFullscreenButton() {
        return mFullscreenButton;
    }

    public TextView getTitleTextView() {
        return mTitleTextView;
    }

    public void setIsTouchWiget(boolean isTouchWiget) {
        mIsTouchWiget = isTouchWiget;
    }

    /** The wifi tip (a dialog before playing on a mobile network) is not offered by the stand-in. */
    public void setNeedShowWifiTip(boolean needShowWifiTip) {
        mNeedShowWifiTip = needShowWifiTip;
    }
}
