/*
 * Fills each of the fragment's eight bound view fields by finding its id in the given view, and
 * sets all eight back to null on unbind.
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

public class CompanyRankFragment_ViewBinding implements Unbinder {
  private CompanyRankFragment target;

  @UiThread
  public CompanyRankFragment_ViewBinding(CompanyRankFragment target, View source) {
    this.target = target;

    target.mRecyclerPlatform = ViewFinder.findViewAsType(source, R.id.recycler_platform, "field 'mRecyclerPlatform'", RecyclerView.class);
    target.mImgMineRanking = ViewFinder.findViewAsType(source, R.id.img_mine_ranking, "field 'mImgMineRanking'", SimpleDraweeView.class);
    target.mTextMineRanking = ViewFinder.findViewAsType(source, R.id.text_mine_ranking, "field 'mTextMineRanking'", TextView.class);
    target.mIntegralMineImg = ViewFinder.findViewAsType(source, R.id.integral_mine_img, "field 'mIntegralMineImg'", SimpleDraweeView.class);
    target.mMineName = ViewFinder.findViewAsType(source, R.id.mine_name, "field 'mMineName'", TextView.class);
    target.mMineCompany = ViewFinder.findViewAsType(source, R.id.mine_company, "field 'mMineCompany'", TextView.class);
    target.mMineScore = ViewFinder.findViewAsType(source, R.id.mine_score, "field 'mMineScore'", TextView.class);
    target.mImgMineHeadBg = ViewFinder.findViewAsType(source, R.id.img_user_head_bg, "field 'mImgMineHeadBg'", SimpleDraweeView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CompanyRankFragment target = this.target;
    // The target reference is cleared before the fields are nulled. Any later call to unbind fails
    // here with IllegalStateException instead of touching the fragment again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerPlatform = null;
    target.mImgMineRanking = null;
    target.mTextMineRanking = null;
    target.mIntegralMineImg = null;
    target.mMineName = null;
    target.mMineCompany = null;
    target.mMineScore = null;
    target.mImgMineHeadBg = null;
  }
}
