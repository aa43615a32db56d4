/*
 * Assigns PrizeRecordActivity's tab strip, pager and title bar fields from views found by id in
 * the source view. unbind nulls all three fields and rejects a second call.
 */
package com.gartenix.goldlead.activity.prize;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;

import com.gartenix.goldlead.R;
import com.gartenix.goldlead.view.PageTabStrip;
import com.gartenix.goldlead.view.TitleBar;

import unnamed.ViewFinder;

public class PrizeRecordActivity_ViewBinding implements Unbinder {
  private PrizeRecordActivity target;

  @UiThread
  public PrizeRecordActivity_ViewBinding(PrizeRecordActivity target, View source) {
    this.target = target;

    target.mTabIndicater = ViewFinder.findRequiredViewAsType(source, R.id.tab_indicater, "field 'mTabIndicater'", PageTabStrip.class);
    target.mViewPager = ViewFinder.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", ViewPager.class);
    target.mTitleBar = ViewFinder.findRequiredViewAsType(source, R.id.title_bar, "field 'mTitleBar'", TitleBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PrizeRecordActivity target = this.target;
    // Once target has been cleared, calling unbind again throws, so each binding can be released
    // only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTabIndicater = null;
    target.mViewPager = null;
    target.mTitleBar = null;
  }
}
