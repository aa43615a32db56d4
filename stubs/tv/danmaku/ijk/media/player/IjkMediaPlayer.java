// Stand-in for ijkplayer's IjkMediaPlayer. The real one plays through native FFmpeg; this one hands
// on to android.media.MediaPlayer. Like ijkplayer, a released player answers 0 and "not playing".
package tv.danmaku.ijk.media.player;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.view.Surface;

import java.io.IOException;

public class IjkMediaPlayer implements IMediaPlayer {
    private final MediaPlayer player = new MediaPlayer();
    private boolean released;

    public void setDataSource(Context context, Uri uri) throws IOException {
        player.setDataSource(context, uri);
    }

    public void setSurface(Surface surface) {
        if (!released) player.setSurface(surface);
    }

    public void prepareAsync() {
        player.prepareAsync();
    }

    @Override
    public void start() {
        player.start();
    }

    public void pause() {
        player.pause();
    }

    public boolean isPlaying() {
        return !released && player.isPlaying();
    }

    public void seekTo(long msec) {
        // The position is narrowed to int because MediaPlayer.seekTo takes an int, so positions
        // past Integer.MAX_VALUE milliseconds (about 24.8 days) wrap, unlike ijkplayer, which
        // passes the long through unchanged.
        player.seekTo((int) msec);
    }

    @Override
    public long getCurrentPosition() {
        return released ? 0 : player.getCurrentPosition();
    }

    @Override
    public long getDuration() {
        return released ? 0 : player.getDuration();
    }

    @Override
    public void release() {
        if (!released) player.release();
        released = true;
    }

    public void setOnPreparedListener(final OnPreparedListener listener) {
        player.setOnPreparedListener(mp -> listener.onPrepared(this));
    }

    public void setOnCompletionListener(final OnCompletionListener listener) {
        player.setOnCompletionListener(mp -> listener.onCompletion(this));
    }

    public void setOnErrorListener(final OnErrorListener listener) {
        player.setOnErrorListener((mp, what, extra) -> listener.onError(this, what, extra));
    }
}
