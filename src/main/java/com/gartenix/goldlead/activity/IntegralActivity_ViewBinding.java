/*
 * Binds IntegralActivity's four view fields and later clears them. The constructor looks up each
 * id in the source view with its expected type and assigns the result straight to the target's
 * field. unbind nulls those fields and drops the target, so the binding can be cleared only once.
 */
package com.gartenix.goldlead.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.gartenix.goldlead.R;
import com.gartenix.goldlead.view.TitleBar;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import unnamed.ViewFinder;

public class IntegralActivity_ViewBinding implements Unbinder {
  private IntegralActivity target;

  @UiThread
  public IntegralActivity_ViewBinding(IntegralActivity target, View source) {
    this.target = target;

    // Each lookup passes the id, a description of the field and the expected view class, so a
    // missing or mistyped view is tied to the field it was meant for.
    target.mTxtScore = ViewFinder.findRequiredView(source, R.id.tv_score, "field 'mTxtScore'", TextView.class);
    target.mIntegralRecycler = ViewFinder.findRequiredView(source, R.id.integral_recycler, "field 'mIntegralRecycler'", RecyclerView.class);
    target.mRefreshLayout = ViewFinder.findRequiredView(source, R.id.refreshLayout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    target.mTitleBar = ViewFinder.findRequiredView(source, R.id.title_bar, "field 'mTitleBar'", TitleBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    IntegralActivity target = this.target;
    // A second unbind finds the target already null and throws instead of quietly doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTxtScore = null;
    target.mIntegralRecycler = null;
    target.mRefreshLayout = null;
    target.mTitleBar = null;
  }
}
