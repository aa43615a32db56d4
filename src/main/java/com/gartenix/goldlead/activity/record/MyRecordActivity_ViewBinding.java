/*
 * Connects MyRecordActivity's three @BindView fields to views found under a source view, and
 * clears them again in unbind. The constructor looks up each id through
 * ViewFinder.findRequiredView, passing the field name as a description. unbind nulls both the
 * stored target and its fields.
 */
package com.gartenix.goldlead.activity.record;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;

import com.gartenix.goldlead.R;
import com.gartenix.goldlead.view.PageTabStrip;
import com.gartenix.goldlead.view.TitleBar;

import unnamed.ViewFinder;

public class MyRecordActivity_ViewBinding implements Unbinder {
  private MyRecordActivity target;

  @UiThread
  public MyRecordActivity_ViewBinding(MyRecordActivity target, View source) {
    this.target = target;

    target.mTabIndicater = ViewFinder.findRequiredView(source, R.id.tab_indicater, "field 'mTabIndicater'", PageTabStrip.class);
    target.mViewPager = ViewFinder.findRequiredView(source, R.id.view_pager, "field 'mViewPager'", ViewPager.class);
    target.mTitleBar = ViewFinder.findRequiredView(source, R.id.title_bar, "field 'mTitleBar'", TitleBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyRecordActivity target = this.target;
    // A null target means the bindings were already released, so a second unbind call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTabIndicater = null;
    target.mViewPager = null;
    target.mTitleBar = null;
  }
}
