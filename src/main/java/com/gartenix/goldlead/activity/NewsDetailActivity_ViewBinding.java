/*
 * Connects a NewsDetailActivity to its layout. The constructor stores eight looked-up views in the
 * activity's fields and wires the attachment view's click to showDialogFileDowlon, and unbind
 * reverses both. A second unbind throws IllegalStateException because the first one nulls target.
 */
package com.gartenix.goldlead.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.gartenix.goldlead.R;
import com.facebook.drawee.view.SimpleDraweeView;

import unnamed.ClickListener;
import unnamed.ViewFinder;

public class NewsDetailActivity_ViewBinding implements Unbinder {
  private NewsDetailActivity target;

  /**
   * Kept so that unbind can remove the click listener set on this view, since clearing the
   * activity field does not remove it.
   */
  private View downloadView;

  /**
   * target is final so the anonymous click listener below can capture it and call
   * showDialogFileDowlon.
   */
  @UiThread
  public NewsDetailActivity_ViewBinding(final NewsDetailActivity target, View source) {
    this.target = target;

    target.mImgBack = ViewFinder.findRequiredViewAsType(source, R.id.img_back, "field 'mImgBack'", ImageView.class);
    target.mTxtCategoryTitle = ViewFinder.findRequiredViewAsType(source, R.id.txt_category_title, "field 'mTxtCategoryTitle'", TextView.class);
    target.mNewsDetailImg = ViewFinder.findRequiredViewAsType(source, R.id.news_detail_img, "field 'mNewsDetailImg'", SimpleDraweeView.class);
    target.mNewsDetail = ViewFinder.findRequiredViewAsType(source, R.id.news_detail, "field 'mNewsDetail'", TextView.class);
    target.mNewsTitle = ViewFinder.findRequiredViewAsType(source, R.id.news_title, "field 'mNewsTitle'", TextView.class);
    target.mNewsTime = ViewFinder.findRequiredViewAsType(source, R.id.news_time, "field 'mNewsTime'", TextView.class);
    target.tvSend = ViewFinder.findRequiredViewAsType(source, R.id.tvSend, "field 'tvSend'", TextView.class);
    // tvFileDowlon is looked up once without a type, then used both as the field value after a
    // type-checked cast and as the click source.
    View view = ViewFinder.findRequiredView(source, R.id.tvFileDowlon, "field 'tvFileDowlon' and method 'showDialogFileDowlon'");
    target.tvFileDowlon = ViewFinder.castView(view, R.id.tvFileDowlon, "field 'tvFileDowlon'", TextView.class);
    downloadView = view;
    view.setOnClickListener(new ClickListener() {
      @Override
      public void doClick(View v) {
        target.showDialogFileDowlon();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    NewsDetailActivity target = this.target;
    // A null target marks an earlier unbind, so repeating the call fails here instead of clearing
    // the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImgBack = null;
    target.mTxtCategoryTitle = null;
    target.mNewsDetailImg = null;
    target.mNewsDetail = null;
    target.mNewsTitle = null;
    target.mNewsTime = null;
    target.tvSend = null;
    target.tvFileDowlon = null;

    // Removing the listener drops its reference to the activity, so the view no longer routes
    // clicks to it.
    downloadView.setOnClickListener(null);
    downloadView = null;
  }
}
