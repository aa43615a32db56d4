/*
 * Copies views from an inflated layout into CertificationActivity's annotated fields and clears
 * them again on unbind. The constructor looks up five views by id, typed as the field types
 * declare. unbind nulls those same five fields and can run only once per binding.
 */
package com.gartenix.goldlead.activity.person;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.gartenix.goldlead.R;
import com.gartenix.goldlead.view.PageTabStrip;

import unnamed.ViewFinder;

public class CertificationActivity_ViewBinding implements Unbinder {
  private CertificationActivity target;

  @UiThread
  public CertificationActivity_ViewBinding(CertificationActivity target, View source) {
    // The target is kept so that unbind can reach the same fields later.
    this.target = target;

    target.mToolberTitle = ViewFinder.findRequiredViewAsType(source, R.id.toolber_title, "field 'mToolberTitle'", TextView.class);
    target.mToolbar = ViewFinder.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mTabIndicater = ViewFinder.findRequiredViewAsType(source, R.id.tab_indicater, "field 'mTabIndicater'", PageTabStrip.class);
    // mView is a plain View, so it is looked up without a type cast.
    target.mView = ViewFinder.findRequiredView(source, R.id.view, "field 'mView'");
    target.mViewPager = ViewFinder.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CertificationActivity target = this.target;
    // A null target means unbind already ran, so a second call throws instead of silently passing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is dropped before the fields are cleared, so the binding no longer holds the
    // activity.
    this.target = null;

    target.mToolberTitle = null;
    target.mToolbar = null;
    target.mTabIndicater = null;
    target.mView = null;
    target.mViewPager = null;
  }
}
