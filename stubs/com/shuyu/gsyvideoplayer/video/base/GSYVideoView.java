// Stand-in for GSYVideoPlayer's GSYVideoView: a player view's playback state, driving the shared
// GSYVideoManager.
package com.shuyu.gsyvideoplayer.video.base;

import android.content.Context;
import android.media.AudioManager;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.listener.StandardVideoAllCallBack;

public abstract class GSYVideoView extends FrameLayout {
    public static final int CURRENT_STATE_NORMAL = 0;
    public static final int CURRENT_STATE_PREPAREING = 1;
    public static final int CURRENT_STATE_PLAYING = 2;
    public static final int CURRENT_STATE_PAUSE = 5;
    public static final int CURRENT_STATE_AUTO_COMPLETE = 6;
    public static final int CURRENT_STATE_ERROR = 7;

    protected int mCurrentState = -1;
    protected boolean mIfCurrentIsFullscreen;
    protected String mUrl, mTitle;
    protected AudioManager mAudioManager;
    protected StandardVideoAllCallBack mVideoAllCallBack;

    public GSYVideoView(Context context) {
        super(context);
    }

    public GSYVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GSYVideoView(Context context, Boolean fullFlag) {
        super(context);
        mIfCurrentIsFullscreen = fullFlag;
    }

    protected abstract void setStateAndUi(int state);

    /**
     * The cacheWithPlay argument is ignored and true is always returned, so the video is never
     * cached while it plays, unlike the library, which caches it when the argument is true.
     */
    public boolean setUp(String url, boolean cacheWithPlay, String title) {
        if (isCurrent()) GSYVideoManager.instance().releaseMediaPlayer();
        mUrl = url;
        mTitle = title;
        setStateAndUi(CURRENT_STATE_NORMAL);
        return true;
    }

    public void startPlayLogic() {
        setStateAndUi(CURRENT_STATE_PREPAREING);
        GSYVideoManager.instance().prepare(getContext().getApplicationContext(), this, mUrl);
    }

    protected boolean isCurrent() {
        return GSYVideoManager.instance().listener() == this;
    }

    public void onVideoPause() {
        if (mCurrentState == CURRENT_STATE_PLAYING && isCurrent()) {
            GSYVideoManager.instance().player().pause();
            setStateAndUi(CURRENT_STATE_PAUSE);
        }
    }

    public void onVideoResume() {
        if (mCurrentState == CURRENT_STATE_PAUSE && isCurrent()) {
            GSYVideoManager.instance().player().start();
            setStateAndUi(CURRENT_STATE_PLAYING);
        }
    }

    protected void seekTo(int position) {
        if (isCurrent()) GSYVideoManager.instance().player().seekTo(position);
    }

    public int getCurrentPositionWhenPlaying() {
        boolean playing = mCurrentState == CURRENT_STATE_PLAYING || mCurrentState == CURRENT_STATE_PAUSE;
        return playing && isCurrent() ? (int) GSYVideoManager.instance().player().getCurrentPosition() : 0;
    }

    public int getDuration() {
        return isCurrent() ? (int) GSYVideoManager.instance().player().getDuration() : 0;
    }

    /** Videos play straight from their URL, so nothing is cached. */
    public void clearCurrentCache() {
    }

    public static void releaseAllVideos() {
        GSYVideoManager.instance().releaseMediaPlayer();
    }

    public void onPrepared() {
        GSYVideoManager.instance().player().start();
        setStateAndUi(CURRENT_STATE_PLAYING);
        if (mVideoAllCallBack != null) mVideoAllCallBack.onPrepared(mUrl, mTitle, this);
    }

    public void onAutoCompletion() {
        setStateAndUi(CURRENT_STATE_AUTO_COMPLETE);
        if (mVideoAllCallBack != null) mVideoAllCallBack.onAutoComplete(mUrl, mTitle, this);
    }

    public void onError(int what, int extra) {
        setStateAndUi(CURRENT_STATE_ERROR);
        if (mVideoAllCallBack != null) mVideoAllCallBack.onPlayError(mUrl, mTitle, this);
    }

    public void onReleased() {
        setStateAndUi(CURRENT_STATE_NORMAL);
    }
}
