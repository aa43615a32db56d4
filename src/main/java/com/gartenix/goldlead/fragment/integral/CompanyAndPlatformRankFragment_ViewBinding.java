/*
 * Finds the fragment's two RecyclerViews by id in the inflated view and stores them in its fields.
 * unbind later clears those fields.
 */
package com.gartenix.goldlead.fragment.integral;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;

import com.gartenix.goldlead.R;

import unnamed.ViewFinder;

public class CompanyAndPlatformRankFragment_ViewBinding implements Unbinder {
  private CompanyAndPlatformRankFragment target;

  @UiThread
  public CompanyAndPlatformRankFragment_ViewBinding(CompanyAndPlatformRankFragment target,
      View source) {
    this.target = target;

    target.mRecyclerPlatform = ViewFinder.findViewAsType(source, R.id.recycler_platform, "field 'mRecyclerPlatform'", RecyclerView.class);
    target.mRecyclerThree = ViewFinder.findViewAsType(source, R.id.recycler_three, "field 'mRecyclerThree'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CompanyAndPlatformRankFragment target = this.target;
    // target is cleared before the fields are nulled, so a second unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerPlatform = null;
    target.mRecyclerThree = null;
  }
}
