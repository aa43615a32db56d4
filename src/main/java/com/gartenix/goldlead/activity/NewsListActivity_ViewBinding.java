/*
 * Binds the views of NewsListActivity: the constructor looks up each view by id in the given root
 * and stores it in the activity's matching package-private field, and unbind clears those fields
 * again. A binding can be unbound only once.
 */
package com.gartenix.goldlead.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.gartenix.goldlead.R;

import unnamed.ViewFinder;

public class NewsListActivity_ViewBinding implements Unbinder {
  private NewsListActivity target;

  @UiThread
  public NewsListActivity_ViewBinding(NewsListActivity target, View source) {
    this.target = target;

    // Each typed lookup passes the field's class so the view comes back as that type; the quoted
    // string names the field being filled.
    target.mNewsListRecycler = ViewFinder.findRequiredViewAsType(source, R.id.news_list_recycler, "field 'mNewsListRecycler'", RecyclerView.class);
    target.mImgBack = ViewFinder.findRequiredViewAsType(source, R.id.img_back, "field 'mImgBack'", ImageView.class);
    target.mTxtCategoryTitle = ViewFinder.findRequiredViewAsType(source, R.id.txt_category_title, "field 'mTxtCategoryTitle'", TextView.class);
    target.mImgCategoryArrow = ViewFinder.findRequiredViewAsType(source, R.id.img_category_arrow, "field 'mImgCategoryArrow'", ImageView.class);
    target.mLayoutCategory = ViewFinder.findRequiredViewAsType(source, R.id.layout_category, "field 'mLayoutCategory'", LinearLayout.class);
    // The mask field is a plain View, so it is fetched without a type argument.
    target.mViewMaskBg = ViewFinder.findRequiredView(source, R.id.view_mask_bg, "field 'mViewMaskBg'");
    target.mRecyclerFirst = ViewFinder.findRequiredViewAsType(source, R.id.recycler_first, "field 'mRecyclerFirst'", RecyclerView.class);
    target.mLayoutSelect = ViewFinder.findRequiredViewAsType(source, R.id.select_layout, "field 'mLayoutSelect'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NewsListActivity target = this.target;
    // A second unbind throws, since target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields so the binding keeps no reference to the activity
    // afterwards.
    this.target = null;

    // Nulling the fields drops the activity's references to the view tree.
    target.mNewsListRecycler = null;
    target.mImgBack = null;
    target.mTxtCategoryTitle = null;
    target.mImgCategoryArrow = null;
    target.mLayoutCategory = null;
    target.mViewMaskBg = null;
    target.mRecyclerFirst = null;
    target.mLayoutSelect = null;
  }
}
