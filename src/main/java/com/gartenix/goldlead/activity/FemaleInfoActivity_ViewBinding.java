/*
 * Looks up the progress bar and web layout in the source view by id and writes them into
 * FemaleInfoActivity's fields; unbind nulls both fields and releases the stored target.
 */
package com.gartenix.goldlead.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import butterknife.Unbinder;

import com.gartenix.goldlead.R;

import unnamed.ViewFinder;

public class FemaleInfoActivity_ViewBinding implements Unbinder {
  private FemaleInfoActivity target;

  @UiThread
  public FemaleInfoActivity_ViewBinding(FemaleInfoActivity target, View source) {
    this.target = target;

    target.mProgress = ViewFinder.findViewAsType(source, R.id.progress, "field 'mProgress'", ProgressBar.class);
    target.mWebLayout = ViewFinder.findViewAsType(source, R.id.web_layout, "field 'mWebLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FemaleInfoActivity target = this.target;
    // A repeated unbind throws, because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields makes any later unbind fail the check above rather than
    // touch the activity.
    this.target = null;

    target.mProgress = null;
    target.mWebLayout = null;
  }
}
