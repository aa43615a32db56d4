/*
 * Fills EnterCompanyActivity's title bar, grid and refresh layout fields with the views of
 * matching ids under the given root view, and sets those fields back to null on unbind.
 */
package com.gartenix.goldlead.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;

import com.gartenix.goldlead.R;
import com.gartenix.goldlead.view.TitleBar;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import unnamed.ViewFinder;

public class EnterCompanyActivity_ViewBinding implements Unbinder {
  private EnterCompanyActivity target;

  @UiThread
  public EnterCompanyActivity_ViewBinding(EnterCompanyActivity target, View source) {
    this.target = target;

    target.mTitleBar = ViewFinder.findViewAsType(source, R.id.title_bar, "field 'mTitleBar'", TitleBar.class);
    target.mCompanyRecycler = ViewFinder.findViewAsType(source, R.id.result_recycler, "field 'mCompanyRecycler'", RecyclerView.class);
    target.mSmartRefreshLayout = ViewFinder.findViewAsType(source, R.id.refreshLayout, "field 'mSmartRefreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EnterCompanyActivity target = this.target;
    // Each binding can be released once; a second unbind throws instead of clearing the fields
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleBar = null;
    target.mCompanyRecycler = null;
    target.mSmartRefreshLayout = null;
  }
}
