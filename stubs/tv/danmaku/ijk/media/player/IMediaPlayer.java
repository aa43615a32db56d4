// Stand-in for ijkplayer's IMediaPlayer: the player calls and listeners the project uses.
package tv.danmaku.ijk.media.player;

public interface IMediaPlayer {
    void start();

    long getCurrentPosition();

    long getDuration();

    void release();

    interface OnPreparedListener {
        void onPrepared(IMediaPlayer mp);
    }

    interface OnCompletionListener {
        void onCompletion(IMediaPlayer mp);
    }

    interface OnErrorListener {
        boolean onError(IMediaPlayer mp, int what, int extra);
    }
}
