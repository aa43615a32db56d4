// Stand-in for GSYVideoPlayer's GSYVideoManager: the one media player all player views share. The
// real one plays through ijkplayer's native code; this one uses the ijkplayer stand-in, which hands
// on to android.media.MediaPlayer. Videos are played straight from their URL, nothing is cached.
package com.shuyu.gsyvideoplayer;

import android.content.Context;
import android.net.Uri;
import android.view.Surface;

import com.shuyu.gsyvideoplayer.video.base.GSYVideoView;

import tv.danmaku.ijk.media.player.IMediaPlayer;
import tv.danmaku.ijk.media.player.IjkMediaPlayer;

public class GSYVideoManager {
    private static GSYVideoManager instance;
    private IjkMediaPlayer mediaPlayer;
    private GSYVideoView listener;
    private Surface surface;

    public static synchronized GSYVideoManager instance() {
        if (instance == null) instance = new GSYVideoManager();
        return instance;
    }

    /** The player of the current video; after release it stays, answering 0 and "not playing". */
    public IMediaPlayer getMediaPlayer() {
        return mediaPlayer;
    }

    public IjkMediaPlayer player() {
        return mediaPlayer;
    }

    public GSYVideoView listener() {
        return listener;
    }

    public void prepare(Context context, final GSYVideoView view, String url) {
        releaseMediaPlayer();
        final IjkMediaPlayer player = new IjkMediaPlayer();
        mediaPlayer = player;
        listener = view;
        player.setOnPreparedListener(mp -> {
            if (mediaPlayer == player) view.onPrepared();
        });
        player.setOnCompletionListener(mp -> {
            if (mediaPlayer == player) view.onAutoCompletion();
        });
        player.setOnErrorListener((mp, what, extra) -> {
            if (mediaPlayer == player) view.onError(what, extra);
            return true;
        });
        try {
            player.setDataSource(context, Uri.parse(url));
            if (surface != null) player.setSurface(surface);
            player.prepareAsync();
        } catch (Exception e) {
            view.onError(0, 0);
        }
    }

    public void setDisplay(Surface surface) {
        this.surface = surface;
        if (mediaPlayer != null) mediaPlayer.setSurface(surface);
    }

    public void releaseMediaPlayer() {
        if (mediaPlayer != null) mediaPlayer.release();
        GSYVideoView last = listener;
        listener = null;
        if (last != null) last.onReleased();
    }

    public static void clearAllDefaultCache(Context context) {
    }
}
