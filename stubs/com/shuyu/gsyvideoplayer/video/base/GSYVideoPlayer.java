// Stand-in for GSYVideoPlayer's GSYVideoPlayer: a link of the player class chain (the project reaches the
// seek bar field mProgressBar of GSYVideoControlView by reflection, five superclasses above its
// player), with nothing of its own here.
package com.shuyu.gsyvideoplayer.video.base;

import android.content.Context;
import android.util.AttributeSet;

public abstract class GSYVideoPlayer extends GSYBaseVideoPlayer {
    public GSYVideoPlayer(Context context) {
        super(context);
    }

    public GSYVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GSYVideoPlayer(Context context, Boolean fullFlag) {
        super(context, fullFlag);
    }
}
