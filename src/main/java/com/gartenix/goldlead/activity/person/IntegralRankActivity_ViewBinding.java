/*
 * Fills IntegralRankActivity's view fields from a root view and clears them again. The constructor
 * assigns eleven fields from their layout ids and unbind nulls the same eleven, so a field added
 * to the activity needs a line in both places.
 */
package com.gartenix.goldlead.activity.person;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.gartenix.goldlead.R;
import com.gartenix.goldlead.view.PageTabStrip;
import com.ttsx.common.MultipleStatusView;

import unnamed.ViewFinder;

public class IntegralRankActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound. It becomes null after unbind, which marks the bindings as cleared.
   */
  private IntegralRankActivity target;

  @UiThread
  public IntegralRankActivity_ViewBinding(IntegralRankActivity target, View source) {
    this.target = target;

    // Each lookup passes the layout id, a description naming the field and the expected view
    // class. mViewMaskBg, typed as a plain View, is the only lookup made without a class.
    target.mToolbarTitle = ViewFinder.find(source, R.id.toolber_title, "field 'mToolbarTitle'", TextView.class);
    target.mTitleSelect = ViewFinder.find(source, R.id.title_select, "field 'mTitleSelect'", LinearLayout.class);
    target.mTitleSelectText = ViewFinder.find(source, R.id.title_select_text, "field 'mTitleSelectText'", TextView.class);
    target.mToolbar = ViewFinder.find(source, R.id.id_toolbar, "field 'mToolbar'", Toolbar.class);
    target.mTabIndicator = ViewFinder.find(source, R.id.tab_indicater, "field 'mTabIndicator'", PageTabStrip.class);
    target.mViewPager = ViewFinder.find(source, R.id.view_pager, "field 'mViewPager'", ViewPager.class);
    target.mContentView = ViewFinder.find(source, R.id.content_view, "field 'mContentView'", LinearLayout.class);
    target.mStatusView = ViewFinder.find(source, R.id.status_view, "field 'mStatusView'", MultipleStatusView.class);
    target.mRecyclerFirst = ViewFinder.find(source, R.id.recycler_first, "field 'mRecyclerFirst'", RecyclerView.class);
    target.mLayoutFilter = ViewFinder.find(source, R.id.layout_filter, "field 'mLayoutFilter'", FrameLayout.class);
    target.mViewMaskBg = ViewFinder.find(source, R.id.view_mask_bg, "field 'mViewMaskBg'");
  }

  @Override
  @CallSuper
  public void unbind() {
    IntegralRankActivity target = this.target;
    // A second unbind finds target already null and throws, so each binding can be unbound only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After target is dropped, every view field is set to null so the activity no longer holds its
    // views.
    target.mToolbarTitle = null;
    target.mTitleSelect = null;
    target.mTitleSelectText = null;
    target.mToolbar = null;
    target.mTabIndicator = null;
    target.mViewPager = null;
    target.mContentView = null;
    target.mStatusView = null;
    target.mRecyclerFirst = null;
    target.mLayoutFilter = null;
    target.mViewMaskBg = null;
  }
}
