/*
 * Binds the views of NewsListNoPicActivity: the constructor looks up each view by id in the given
 * root and stores it in the activity's matching package-private field, including the content
 * layout and the status view, and unbind clears all of them. A binding can be unbound only once.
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
import com.ttsx.common.MultipleStatusView;

import unnamed.ViewFinder;

public class NewsListNoPicActivity_ViewBinding implements Unbinder {
  private NewsListNoPicActivity target;

  @UiThread
  public NewsListNoPicActivity_ViewBinding(NewsListNoPicActivity target, View source) {
    this.target = target;

    // Each typed lookup passes the field's class so the view comes back as that type; the quoted
    // string names the field being filled.
    target.mNewsListRecycler = ViewFinder.findRequiredViewAsType(source, R.id.news_list_recycler, "field 'mNewsListRecycler'", RecyclerView.class);
    target.mImgBack = ViewFinder.findRequiredViewAsType(source, R.id.img_back, "field 'mImgBack'", ImageView.class);
    target.mTxtCategoryTitle = ViewFinder.findRequiredViewAsType(source, R.id.txt_category_title, "field 'mTxtCategoryTitle'", TextView.class);
    target.mImgCategoryArrow = ViewFinder.findRequiredViewAsType(source, R.id.img_category_arrow, "field 'mImgCategoryArrow'", ImageView.class);
    target.mLayoutCategory = ViewFinder.findRequiredViewAsType(source, R.id.layout_category, "field 'mLayoutCategory'", LinearLayout.class);
    target.mContentView = ViewFinder.findRequiredViewAsType(source, R.id.content_view, "field 'mContentView'", LinearLayout.class);
    // The mask field is a plain View, so it is fetched without a type argument.
    target.mViewMaskBg = ViewFinder.findRequiredView(source, R.id.view_mask_bg, "field 'mViewMaskBg'");
    target.mRecyclerFirst = ViewFinder.findRequiredViewAsType(source, R.id.recycler_first, "field 'mRecyclerFirst'", RecyclerView.class);
    target.mSelectLayout = ViewFinder.findRequiredViewAsType(source, R.id.select_layout, "field 'mSelectLayout'", LinearLayout.class);
    // The status view is looked up the same way as the platform widgets, with its class passed for
    // the typed result.
    target.mStatusView = ViewFinder.findRequiredViewAsType(source, R.id.status_view, "field 'mStatusView'", MultipleStatusView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NewsListNoPicActivity target = this.target;
    // Calling unbind a second time throws, since target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first leaves the binding with no reference to the activity.
    this.target = null;

    // Nulling every bound field drops the activity's references to the view tree, the status view
    // included.
    target.mNewsListRecycler = null;
    target.mImgBack = null;
    target.mTxtCategoryTitle = null;
    target.mImgCategoryArrow = null;
    target.mLayoutCategory = null;
    target.mContentView = null;
    target.mViewMaskBg = null;
    target.mRecyclerFirst = null;
    target.mSelectLayout = null;
    target.mStatusView = null;
  }
}
