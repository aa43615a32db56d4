/*
 * Looks up the agreement screen's title bar and X5WebView by id in a source view, stores them in
 * AgreementActivity's fields, and unbind reverses that. Calls must go constructor first, then
 * unbind at most once, because a second unbind sees the cleared target and throws
 * IllegalStateException.
 */
package com.gartenix.goldlead.activity.account;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;

import com.gartenix.goldlead.R;
import com.gartenix.goldlead.view.TitleBar;
import com.gartenix.goldlead.view.X5WebView;

import unnamed.ViewFinder;

public class AgreementActivity_ViewBinding implements Unbinder {
  private AgreementActivity target;

  @UiThread
  public AgreementActivity_ViewBinding(AgreementActivity target, View source) {
    this.target = target;

    target.mTitleBar = ViewFinder.findRequiredViewAsType(source, R.id.title_bar, "field 'mTitleBar'", TitleBar.class);
    target.mWebView = ViewFinder.findRequiredViewAsType(source, R.id.webview_info, "field 'mWebView'", X5WebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AgreementActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleBar = null;
    target.mWebView = null;
  }
}
