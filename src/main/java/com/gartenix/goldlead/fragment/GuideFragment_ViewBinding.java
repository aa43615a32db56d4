/*
 * Fills GuideFragment's view fields from an inflated layout and clears them again on unbind. The
 * constructor looks up each id in the source view and stores the result in the matching field.
 * unbind sets the same fields to null and fails if it is called a second time. It covers only the
 * fields listed here; the fragment's refreshLayout and webView are not among them.
 */
package com.gartenix.goldlead.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.gartenix.goldlead.R;
import com.gartenix.goldlead.view.MyEditText;
import com.ttsx.common.MultipleStatusView;

import unnamed.ViewFinder;

/**
 * Holds the target fragment between the constructor and unbind; a null target marks the bindings
 * as cleared.
 */
public class GuideFragment_ViewBinding implements Unbinder {
  private GuideFragment target;

  @UiThread
  public GuideFragment_ViewBinding(GuideFragment target, View source) {
    this.target = target;

    // Each lookup passes the id, a field description for error messages and the class the view is
    // expected to have.
    target.mImgBack = ViewFinder.findViewAsType(source, R.id.img_back, "field 'mImgBack'", ImageView.class);
    target.mImgDelete = ViewFinder.findViewAsType(source, R.id.img_delete, "field 'mImgDelete'", ImageView.class);
    target.mLayoutTitle = ViewFinder.findViewAsType(source, R.id.layout_title, "field 'mLayoutTitle'", RelativeLayout.class);
    target.mProgress = ViewFinder.findViewAsType(source, R.id.progress, "field 'mProgress'", ProgressBar.class);
    target.mWebLayout = ViewFinder.findViewAsType(source, R.id.web_layout, "field 'mWebLayout'", LinearLayout.class);
    target.mContentView = ViewFinder.findViewAsType(source, R.id.content_view, "field 'mContentView'", RelativeLayout.class);
    target.mStatusView = ViewFinder.findViewAsType(source, R.id.status_view, "field 'mStatusView'", MultipleStatusView.class);
    target.mTxtSend = ViewFinder.findViewAsType(source, R.id.txt_send, "field 'mTxtSend'", TextView.class);
    target.mEtComment = ViewFinder.findViewAsType(source, R.id.et_comment, "field 'mEtComment'", MyEditText.class);
    target.mLayoutComment = ViewFinder.findViewAsType(source, R.id.layout_comment, "field 'mLayoutComment'", RelativeLayout.class);
    // mLineView is a plain View, so it is looked up without a type.
    target.mLineView = ViewFinder.findView(source, R.id.line_view, "field 'mLineView'");
    target.mViewEdit = ViewFinder.findViewAsType(source, R.id.viewEdit, "field 'mViewEdit'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GuideFragment target = this.target;
    // A second unbind throws IllegalStateException, because target was set to null by the first
    // call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // The target is cleared before the fields so that the check above catches any later call.
    this.target = null;

    target.mImgBack = null;
    target.mImgDelete = null;
    target.mLayoutTitle = null;
    target.mProgress = null;
    target.mWebLayout = null;
    target.mContentView = null;
    target.mStatusView = null;
    target.mTxtSend = null;
    target.mEtComment = null;
    target.mLayoutComment = null;
    target.mLineView = null;
    target.mViewEdit = null;
  }
}
