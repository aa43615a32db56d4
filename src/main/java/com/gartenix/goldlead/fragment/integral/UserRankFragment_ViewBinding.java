/*
 * Binds a UserRankFragment's annotated fields to the views of its inflated layout, and clears them
 * again. The constructor looks up each view by id under source and assigns it, cast to the field's
 * type, to the matching field of target. unbind nulls the same fields and drops the target. The
 * fragment must call them in that order, and only once: a second unbind throws.
 */
package com.gartenix.goldlead.fragment.integral;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.gartenix.goldlead.R;
import com.facebook.drawee.view.SimpleDraweeView;

import unnamed.ViewFinder;

public class UserRankFragment_ViewBinding implements Unbinder {
    /**
     * Holds the fragment until unbind; null means the bindings are already gone.
     */
    private UserRankFragment target;

    @UiThread
    public UserRankFragment_ViewBinding(UserRankFragment target, View source) {
        this.target = target;

        // Each lookup searches under source by id; the quoted text names the field it fills, and
        // the class argument gives the type it is returned as.
        target.mRecyclerPlatform = ViewFinder.findRequiredViewAsType(source, R.id.recycler_platform, "field 'mRecyclerPlatform'", RecyclerView.class);
        target.mLayoutSelf = ViewFinder.findRequiredViewAsType(source, R.id.layout_self, "field 'mLayoutSelf'", LinearLayout.class);
        target.mImgMineRanking = ViewFinder.findRequiredViewAsType(source, R.id.img_mine_ranking, "field 'mImgMineRanking'", SimpleDraweeView.class);
        target.mTextMineRanking = ViewFinder.findRequiredViewAsType(source, R.id.text_mine_ranking, "field 'mTextMineRanking'", TextView.class);
        target.mTvName = ViewFinder.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
        target.mTvCompanyName = ViewFinder.findRequiredViewAsType(source, R.id.tv_company_name, "field 'mTvCompanyName'", TextView.class);
        target.mTvMyIntegral = ViewFinder.findRequiredViewAsType(source, R.id.tv_my_integral, "field 'mTvMyIntegral'", TextView.class);
        target.mTvMyLevel = ViewFinder.findRequiredViewAsType(source, R.id.tv_my_level, "field 'mTvMyLevel'", TextView.class);
        target.mTvEmpty = ViewFinder.findRequiredViewAsType(source, R.id.tv_empty, "field 'mTvEmpty'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        UserRankFragment target = this.target;
        // Checking before clearing makes a second unbind fail with IllegalStateException instead
        // of doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Dropped before the fields are cleared, so the binding holds no reference to the fragment
        // afterward.
        this.target = null;

        target.mRecyclerPlatform = null;
        target.mLayoutSelf = null;
        target.mImgMineRanking = null;
        target.mTextMineRanking = null;
        target.mTvName = null;
        target.mTvCompanyName = null;
        target.mTvMyIntegral = null;
        target.mTvMyLevel = null;
        target.mTvEmpty = null;
    }
}
