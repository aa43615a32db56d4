/*
 * Binds FeedBackActivity's title bar from the inflated source view into its mTitleBar field and
 * clears that field on unbind, holding the target only until then.
 */
package com.gartenix.goldlead.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;

import com.gartenix.goldlead.R;
import com.gartenix.goldlead.view.TitleBar;

import unnamed.ViewFinder;

public class FeedBackActivity_ViewBinding implements Unbinder {
  private FeedBackActivity target;

  @UiThread
  public FeedBackActivity_ViewBinding(FeedBackActivity target, View source) {
    this.target = target;

    target.mTitleBar = ViewFinder.findViewAsType(source, R.id.title_bar, "field 'mTitleBar'", TitleBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FeedBackActivity target = this.target;
    // The first unbind sets target to null, so a second call on the same binding throws instead of
    // clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleBar = null;
  }
}
