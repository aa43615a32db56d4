/*
 * Binds CompanyWebActivity's annotated view fields by id from a source view, and routes clicks on
 * the back image to the activity's onClick. unbind nulls those fields and removes the click
 * listener. It works only once: a second call throws.
 */
package com.gartenix.goldlead.activity.enter_company;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;

import com.gartenix.goldlead.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import unnamed.ClickListener;
import unnamed.ViewFinder;

public class CompanyWebActivity_ViewBinding implements Unbinder {
  private CompanyWebActivity target;

  private View viewImgBack;

  @UiThread
  public CompanyWebActivity_ViewBinding(final CompanyWebActivity target, View source) {
    this.target = target;

    View view;
    target.mProgress = ViewFinder.findRequiredViewAsType(source, R.id.progress, "field 'mProgress'", ProgressBar.class);
    target.mWebLayout = ViewFinder.findRequiredViewAsType(source, R.id.web_layout, "field 'mWebLayout'", LinearLayout.class);
    target.mTxtTitle = ViewFinder.findRequiredViewAsType(source, R.id.txt_title, "field 'mTxtTitle'", TextView.class);
    // The back image is looked up once as a plain View so that the same reference serves the
    // field, the listener and viewImgBack. viewImgBack is kept so that unbind can detach the
    // listener.
    view = ViewFinder.findRequiredView(source, R.id.img_back, "field 'mImgBack' and method 'onClick'");
    target.mImgBack = ViewFinder.castView(view, R.id.img_back, "field 'mImgBack'", ImageView.class);
    viewImgBack = view;
    view.setOnClickListener(new ClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mSmartRefreshLayout = ViewFinder.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mSmartRefreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CompanyWebActivity target = this.target;
    // this.target is nulled below, so a repeated unbind finds it null and throws instead of
    // clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mProgress = null;
    target.mWebLayout = null;
    target.mTxtTitle = null;
    target.mImgBack = null;
    target.mSmartRefreshLayout = null;

    viewImgBack.setOnClickListener(null);
    viewImgBack = null;
  }
}
