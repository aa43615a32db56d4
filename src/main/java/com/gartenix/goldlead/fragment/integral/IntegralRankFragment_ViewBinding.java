/*
 * Binds an IntegralRankFragment's view fields to the views of its inflated layout, then clears
 * them again. The constructor looks up each view by id under source and assigns it, cast to the
 * field's type, to the matching field of target. unbind nulls every one of those fields and drops
 * the target reference. The calls must come in that order: a second unbind throws instead of
 * clearing again.
 */
package com.gartenix.goldlead.fragment.integral;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.gartenix.goldlead.R;
import com.facebook.drawee.view.SimpleDraweeView;

import unnamed.ViewFinder;

public class IntegralRankFragment_ViewBinding implements Unbinder {
    /**
     * Holds the fragment only between construction and unbind; null here is the marker that the
     * bindings were already cleared.
     */
    private IntegralRankFragment target;

    @UiThread
    public IntegralRankFragment_ViewBinding(IntegralRankFragment target, View source) {
        this.target = target;

        // Each lookup searches only under source; the quoted text names the field being filled,
        // and the class argument gives the type the view is returned as.
        target.mRecyclerPlatform = ViewFinder.findRequiredViewAsType(source, R.id.recycler_platform, "field 'mRecyclerPlatform'", RecyclerView.class);
        target.mImgMineRanking = ViewFinder.findRequiredViewAsType(source, R.id.img_mine_ranking, "field 'mImgMineRanking'", SimpleDraweeView.class);
        target.mImgMineHeadBg = ViewFinder.findRequiredViewAsType(source, R.id.img_user_head_bg, "field 'mImgMineHeadBg'", SimpleDraweeView.class);
        target.mTextMineRanking = ViewFinder.findRequiredViewAsType(source, R.id.text_mine_ranking, "field 'mTextMineRanking'", TextView.class);
        target.mIntegralMineImg = ViewFinder.findRequiredViewAsType(source, R.id.integral_mine_img, "field 'mIntegralMineImg'", SimpleDraweeView.class);
        target.mMineName = ViewFinder.findRequiredViewAsType(source, R.id.mine_name, "field 'mMineName'", TextView.class);
        target.mMineCompany = ViewFinder.findRequiredViewAsType(source, R.id.mine_company, "field 'mMineCompany'", TextView.class);
        target.mMineScore = ViewFinder.findRequiredViewAsType(source, R.id.mine_score, "field 'mMineScore'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        IntegralRankFragment target = this.target;
        // Checks before clearing, so a repeated unbind fails with an IllegalStateException instead
        // of passing without effect.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields so the binding keeps no reference to the fragment once unbind
        // has begun.
        this.target = null;

        target.mRecyclerPlatform = null;
        target.mImgMineRanking = null;
        target.mImgMineHeadBg = null;
        target.mTextMineRanking = null;
        target.mIntegralMineImg = null;
        target.mMineName = null;
        target.mMineCompany = null;
        target.mMineScore = null;
    }
}
