// Stand-in for GSYVideoPlayer's GSYBaseVideoPlayer: a link of the player class chain (the project reaches the
// seek bar field mProgressBar of GSYVideoControlView by reflection, five superclasses above its
// player), with nothing of its own here.
package com.shuyu.gsyvideoplayer.video.base;

import android.content.Context;
import android.util.AttributeSet;

public abstract class GSYBaseVideoPlayer extends GSYVideoControlView {
    public GSYBaseVideoPlayer(Context context) {
        super(context);
    }

    public GSYBaseVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GSYBaseVideoPlayer(Context context, Boolean fullFlag) {
        super(context, fullFlag);
    }
}
