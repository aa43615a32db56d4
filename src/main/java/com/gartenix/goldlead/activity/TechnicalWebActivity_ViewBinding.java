/*
 * Connects TechnicalWebActivity's view fields to views found in a source view and routes clicks on
 * the back image to the activity's onClick. unbind undoes all of this exactly once: it clears the
 * fields and removes the listener it set.
 */
package com.gartenix.goldlead.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;

import com.gartenix.goldlead.R;

import unnamed.ClickListener;
import unnamed.ViewFinder;

public class TechnicalWebActivity_ViewBinding implements Unbinder {
  private TechnicalWebActivity target;

  /**
   * Kept so unbind can remove the listener that was set on it.
   */
  private View imgBackView;

  @UiThread
  public TechnicalWebActivity_ViewBinding(final TechnicalWebActivity target, View source) {
    this.target = target;

    View view;
    target.mProgress = ViewFinder.findViewAsType(source, R.id.progress, "field 'mProgress'", ProgressBar.class);
    target.mWebLayout = ViewFinder.findViewAsType(source, R.id.web_layout, "field 'mWebLayout'", LinearLayout.class);
    target.mTxtTitle = ViewFinder.findViewAsType(source, R.id.txt_title, "field 'mTxtTitle'", TextView.class);
    // The back image is looked up once and then cast, because the same view serves both the field
    // and the click listener.
    view = ViewFinder.findView(source, R.id.img_back, "field 'mImgBack' and method 'onClick'");
    target.mImgBack = ViewFinder.castView(view, R.id.img_back, "field 'mImgBack'", ImageView.class);
    imgBackView = view;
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
    TechnicalWebActivity target = this.target;
    // A second call throws, because target is set to null on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mProgress = null;
    target.mWebLayout = null;
    target.mTxtTitle = null;
    target.mImgBack = null;

    // Removing the listener drops the anonymous ClickListener, which holds a reference to the
    // activity.
    imgBackView.setOnClickListener(null);
    imgBackView = null;
  }
}
