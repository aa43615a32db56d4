// Stand-in for GSYVideoPlayer's ListGSYVideoPlayer: plays a list of videos one after another; the
// owner hears of the completion only after the last one.
package com.shuyu.gsyvideoplayer.video;

import android.content.Context;
import android.util.AttributeSet;

import com.shuyu.gsyvideoplayer.model.GSYVideoModel;

import java.util.ArrayList;
import java.util.List;

public class ListGSYVideoPlayer extends StandardGSYVideoPlayer {
    protected List<GSYVideoModel> mUriList = new ArrayList<>();
    protected int mPlayPosition;

    public ListGSYVideoPlayer(Context context) {
        super(context);
    }

    public ListGSYVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ListGSYVideoPlayer(Context context, Boolean fullFlag) {
        super(context, fullFlag);
    }

    public boolean setUp(List<GSYVideoModel> urls, boolean cacheWithPlay, int position) {
        mUriList = urls;
        mPlayPosition = position;
        GSYVideoModel model = urls.get(position);
        if (mTitleTextView != null) mTitleTextView.setText(model.getTitle());
        return setUp(model.getUrl(), cacheWithPlay, model.getTitle());
    }

    @Override
    public void onAutoCompletion() {
        if (mPlayPosition < mUriList.size() - 1) {
            setUp(mUriList, true, mPlayPosition + 1);
            startPlayLogic();
        } else {
            super.onAutoCompletion();
        }
    }
}
