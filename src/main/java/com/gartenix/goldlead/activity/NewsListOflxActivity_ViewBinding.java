/*
 * Connects NewsListOflxActivity's bound fields to the views in its layout, and later disconnects
 * them. The constructor looks up each id in the given root view and assigns the result to the
 * matching activity field, casting all but viewMaskBg to the declared type. unbind drops the
 * activity reference first and then nulls every field, so a second call finds no target and
 * throws.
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

public class NewsListOflxActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity until unbind and is null afterwards, which is how unbind detects a repeated
   * call.
   */
  private NewsListOflxActivity activity;

  @UiThread
  public NewsListOflxActivity_ViewBinding(NewsListOflxActivity activity, View view) {
    this.activity = activity;

    // Each lookup passes a description naming the target field along with the id and the expected
    // class.
    activity.imgBack = ViewFinder.findRequiredViewAsType(view, R.id.img_back, "field 'imgBack'", ImageView.class);
    activity.txtCategoryTitle = ViewFinder.findRequiredViewAsType(view, R.id.txt_category_title, "field 'txtCategoryTitle'", TextView.class);
    activity.imgCategoryArrow = ViewFinder.findRequiredViewAsType(view, R.id.img_category_arrow, "field 'imgCategoryArrow'", ImageView.class);
    activity.layoutCategory = ViewFinder.findRequiredViewAsType(view, R.id.layout_category, "field 'layoutCategory'", LinearLayout.class);
    activity.newsListRecycler = ViewFinder.findRequiredViewAsType(view, R.id.news_list_recycler, "field 'newsListRecycler'", RecyclerView.class);
    activity.contentView = ViewFinder.findRequiredViewAsType(view, R.id.content_view, "field 'contentView'", LinearLayout.class);
    // viewMaskBg is declared as a plain View, so it is found without a type argument.
    activity.viewMaskBg = ViewFinder.findRequiredView(view, R.id.view_mask_bg, "field 'viewMaskBg'");
    activity.recyclerFirst = ViewFinder.findRequiredViewAsType(view, R.id.recycler_first, "field 'recyclerFirst'", RecyclerView.class);
    activity.selectLayout = ViewFinder.findRequiredViewAsType(view, R.id.select_layout, "field 'selectLayout'", LinearLayout.class);
    activity.statusView = ViewFinder.findRequiredViewAsType(view, R.id.status_view, "field 'statusView'", MultipleStatusView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NewsListOflxActivity target = activity;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the reference before the fields means a second unbind throws IllegalStateException
    // instead of running again.
    activity = null;

    // Nulling each field stops the activity from keeping its views reachable after unbind.
    target.imgBack = null;
    target.txtCategoryTitle = null;
    target.imgCategoryArrow = null;
    target.layoutCategory = null;
    target.newsListRecycler = null;
    target.contentView = null;
    target.viewMaskBg = null;
    target.recyclerFirst = null;
    target.selectLayout = null;
    target.statusView = null;
  }
}
