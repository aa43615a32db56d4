/*
 * Picks a separate layout for fullscreen and for normal mode, and in fullscreen sets the start
 * button image itself instead of using the parent's choice.
 */
package com.gartenix.goldlead.video;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.gartenix.goldlead.R;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

public class LandLayoutVideo extends StandardGSYVideoPlayer{


    public LandLayoutVideo(Context context) {
        super(context);
    }

    public LandLayoutVideo(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public int getLayoutId() {
        if(mIfCurrentIsFullscreen){
            return R.layout.sample_video_land;
        }else {
            return R.layout.sample_video_normal;
        }
    }

    @Override
    protected void updateStartImage() {
        // In fullscreen the button shows the pause selector only while playing, and error and all
        // other states show the play selector; if mStartButton is not an ImageView, nothing is
        // changed in fullscreen.
        if(mIfCurrentIsFullscreen)
        {
            if(mStartButton instanceof ImageView)
            {
                ImageView imageView = (ImageView) mStartButton;
                if (mCurrentState == CURRENT_STATE_PLAYING) {
                    imageView.setImageResource(R.drawable.video_click_pause_selector);
                } else if (mCurrentState == CURRENT_STATE_ERROR) {
                    imageView.setImageResource(R.drawable.video_click_play_selector);
                } else {
                    imageView.setImageResource(R.drawable.video_click_play_selector);
                }
            }
        }
        else
        {
            super.updateStartImage();
        }
    }
}
