/*
 * Connects GuideApprisingActivity's annotated fields and back/delete click handlers to the views
 * of an inflated layout, and undoes that in unbind. The constructor uses ViewFinder to look up
 * each id in source and assign it to the matching target field. The img_back and img_delete views
 * also get a ClickListener that forwards to target.onClick, which chooses the action by view id.
 * unbind nulls the fields and listeners, and a second call throws.
 */
package com.gartenix.goldlead.activity;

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

import unnamed.ClickListener;
import unnamed.ViewFinder;

/**
 * Holds target until unbind; the two click views are kept only so unbind can remove their
 * listeners.
 */
public class GuideApprisingActivity_ViewBinding implements Unbinder {
  private GuideApprisingActivity target;

  private View imgBackView;
  private View imgDeleteView;

  @UiThread
  public GuideApprisingActivity_ViewBinding(final GuideApprisingActivity target, View source) {
    this.target = target;

    View view;
    target.mProgress = ViewFinder.findRequiredViewAsType(source, R.id.progress, "field 'mProgress'", ProgressBar.class);
    target.mWebLayout = ViewFinder.findRequiredViewAsType(source, R.id.web_layout, "field 'mWebLayout'", LinearLayout.class);
    target.mEditComment = ViewFinder.findRequiredViewAsType(source, R.id.et_comment, "field 'mEditComment'", MyEditText.class);
    target.mViewEditLayout = ViewFinder.findRequiredViewAsType(source, R.id.viewEdit, "field 'mViewEditLayout'", RelativeLayout.class);
    target.mTxtSend = ViewFinder.findRequiredViewAsType(source, R.id.txt_send, "field 'mTxtSend'", TextView.class);
    // This view is both assigned to mImgBack and given the click listener, so it is looked up once
    // and cast afterwards.
    view = ViewFinder.findRequiredView(source, R.id.img_back, "field 'mImgBack' and method 'onClick'");
    target.mImgBack = ViewFinder.castView(view, R.id.img_back, "field 'mImgBack'", ImageView.class);
    imgBackView = view;
    view.setOnClickListener(new ClickListener() {
      @Override
      public void doClick(View v) {
        // Both listeners call the same target.onClick, which tells back from delete by view id.
        target.onClick(v);
      }
    });
    view = ViewFinder.findRequiredView(source, R.id.img_delete, "field 'mImgDelete' and method 'onClick'");
    target.mImgDelete = ViewFinder.castView(view, R.id.img_delete, "field 'mImgDelete'", ImageView.class);
    imgDeleteView = view;
    view.setOnClickListener(new ClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    GuideApprisingActivity target = this.target;
    // target is nulled right after this check, so a second unbind reaches this throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mProgress = null;
    target.mWebLayout = null;
    target.mEditComment = null;
    target.mViewEditLayout = null;
    target.mTxtSend = null;
    target.mImgBack = null;
    target.mImgDelete = null;

    // Listeners are cleared before the references are dropped, so the views no longer call into
    // the activity.
    imgBackView.setOnClickListener(null);
    imgBackView = null;
    imgDeleteView.setOnClickListener(null);
    imgDeleteView = null;
  }
}
