/*
 * Wires IntegralArchiveActivity to its layout. The constructor looks up thirteen views by id and
 * stores each in the matching activity field, typed as that field declares. No click listeners are
 * set here; the toolbar's navigation listener is attached by the activity itself. unbind nulls the
 * same thirteen fields and can run only once.
 */
package com.gartenix.goldlead.activity.person;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.gartenix.goldlead.R;
import com.gartenix.goldlead.view.PageTabStrip;
import com.facebook.drawee.view.SimpleDraweeView;

import unnamed.ViewFinder;

public class IntegralArchiveActivity_ViewBinding implements Unbinder {
  /**
   * Held so unbind can reach the same activity after construction.
   */
  private IntegralArchiveActivity target;

  @UiThread
  public IntegralArchiveActivity_ViewBinding(IntegralArchiveActivity target, View source) {
    this.target = target;

    // Field names do not always match the ids: toolber_title feeds mToolbarTitle and id_toolbar
    // feeds mToolbar.
    target.mToolbarTitle = ViewFinder.findRequiredViewAsType(source, R.id.toolber_title, "field 'mToolbarTitle'", TextView.class);
    target.mToolbar = ViewFinder.findRequiredViewAsType(source, R.id.id_toolbar, "field 'mToolbar'", Toolbar.class);
    target.mImgCover = ViewFinder.findRequiredViewAsType(source, R.id.img_cover, "field 'mImgCover'", SimpleDraweeView.class);
    target.mTxtUsername = ViewFinder.findRequiredViewAsType(source, R.id.txt_username, "field 'mTxtUsername'", TextView.class);
    target.mTxtStudentLevel = ViewFinder.findRequiredViewAsType(source, R.id.txt_student_level, "field 'mTxtStudentLevel'", TextView.class);
    target.mTxtStudentIntegral = ViewFinder.findRequiredViewAsType(source, R.id.txt_student_integral, "field 'mTxtStudentIntegral'", TextView.class);
    target.mTxtLecturerLevel = ViewFinder.findRequiredViewAsType(source, R.id.txt_lecturer_level, "field 'mTxtLecturerLevel'", TextView.class);
    target.mLayoutLecturerLevel = ViewFinder.findRequiredViewAsType(source, R.id.layout_lecturer_level, "field 'mLayoutLecturerLevel'", LinearLayout.class);
    target.mTxtLecturerIntegral = ViewFinder.findRequiredViewAsType(source, R.id.txt_lecturer_integral, "field 'mTxtLecturerIntegral'", TextView.class);
    target.mLayoutLecturerIntegral = ViewFinder.findRequiredViewAsType(source, R.id.layout_lecturer_integral, "field 'mLayoutLecturerIntegral'", LinearLayout.class);
    // The id tab_indicater fills the field mTabIndicator.
    target.mTabIndicator = ViewFinder.findRequiredViewAsType(source, R.id.tab_indicater, "field 'mTabIndicator'", PageTabStrip.class);
    target.mViewPager = ViewFinder.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", ViewPager.class);
    target.mTxtRealName = ViewFinder.findRequiredViewAsType(source, R.id.txt_real_name, "field 'mTxtRealName'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    IntegralArchiveActivity target = this.target;
    // A null target means the bindings were already cleared, so a repeat call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target reference is dropped first, so the binding stops holding the activity.
    this.target = null;

    // Every field set in the constructor is nulled here, so the activity keeps no view references
    // after unbind.
    target.mToolbarTitle = null;
    target.mToolbar = null;
    target.mImgCover = null;
    target.mTxtUsername = null;
    target.mTxtStudentLevel = null;
    target.mTxtStudentIntegral = null;
    target.mTxtLecturerLevel = null;
    target.mLayoutLecturerLevel = null;
    target.mTxtLecturerIntegral = null;
    target.mLayoutLecturerIntegral = null;
    target.mTabIndicator = null;
    target.mViewPager = null;
    target.mTxtRealName = null;
  }
}
