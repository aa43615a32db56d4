/*
 * Binds SummaryActivity's title bar and recycler fields by id from a source view. unbind nulls
 * both fields, and calling it a second time throws.
 */
package com.gartenix.goldlead.activity.enter_company;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;

import com.gartenix.goldlead.R;
import com.gartenix.goldlead.view.TitleBar;

import unnamed.ViewFinder;

public class SummaryActivity_ViewBinding implements Unbinder {
  private SummaryActivity target;

  @UiThread
  public SummaryActivity_ViewBinding(SummaryActivity target, View source) {
    this.target = target;

    target.mTitleBar = ViewFinder.findRequiredViewAsType(source, R.id.title_bar, "field 'mTitleBar'", TitleBar.class);
    target.mSummaryRecycler = ViewFinder.findRequiredViewAsType(source, R.id.summary_recycler, "field 'mSummaryRecycler'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SummaryActivity target = this.target;
    // The target is nulled on the first unbind, so any later call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleBar = null;
    target.mSummaryRecycler = null;
  }
}
