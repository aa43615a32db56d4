/*
 * Connects ExamRankActivity's toolbar and ranking list fields to the views with matching ids
 * inside the source view, and sets both fields back to null on unbind.
 */
package com.gartenix.goldlead.activity.onlineexam;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;

import com.gartenix.goldlead.R;
import com.gartenix.goldlead.view.TitleBar;

import unnamed.ViewFinder;

public class ExamRankActivity_ViewBinding implements Unbinder {
  private ExamRankActivity target;

  @UiThread
  public ExamRankActivity_ViewBinding(ExamRankActivity target, View source) {
    this.target = target;

    target.mToolbar = ViewFinder.findRequiredViewAsType(source, R.id.title_bar, "field 'mToolbar'", TitleBar.class);
    target.mRankRecycler = ViewFinder.findRequiredViewAsType(source, R.id.content_view, "field 'mRankRecycler'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ExamRankActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields makes a second unbind call throw instead of running again.
    this.target = null;

    target.mToolbar = null;
    target.mRankRecycler = null;
  }
}
