/*
 * Fills EvaluationResultActivity's title bar and result list fields with the views of matching ids
 * under the given root, and sets them back to null on unbind.
 */
package com.gartenix.goldlead.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;

import com.gartenix.goldlead.R;
import com.gartenix.goldlead.view.TitleBar;

import unnamed.ViewFinder;

public class EvaluationResultActivity_ViewBinding implements Unbinder {
  private EvaluationResultActivity target;

  @UiThread
  public EvaluationResultActivity_ViewBinding(EvaluationResultActivity target, View source) {
    this.target = target;

    target.mTitleBar = ViewFinder.findViewAsType(source, R.id.title_bar, "field 'mTitleBar'", TitleBar.class);
    target.mResultRecycler = ViewFinder.findViewAsType(source, R.id.result_recycler, "field 'mResultRecycler'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EvaluationResultActivity target = this.target;
    // Unbinding twice throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleBar = null;
    target.mResultRecycler = null;
  }
}
