/*
 * Fills PrizeRecordFragment's recycler and refresh layout fields from its inflated view and sets
 * them to null on unbind. Calling unbind a second time throws, because the target is cleared on
 * the first call.
 */
package com.gartenix.goldlead.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;

import com.gartenix.goldlead.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import unnamed.ViewFinder;

public class PrizeRecordFragment_ViewBinding implements Unbinder {
  private PrizeRecordFragment target;

  @UiThread
  public PrizeRecordFragment_ViewBinding(PrizeRecordFragment target, View source) {
    this.target = target;

    target.mPrizeListRecycler = ViewFinder.findViewAsType(source, R.id.prize_list_recycler, "field 'mPrizeListRecycler'", RecyclerView.class);
    target.mRefreshLayout = ViewFinder.findViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PrizeRecordFragment target = this.target;
    // Guards against a second unbind after the target has been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    this.target = null;

    target.mPrizeListRecycler = null;
    target.mRefreshLayout = null;
  }
}
