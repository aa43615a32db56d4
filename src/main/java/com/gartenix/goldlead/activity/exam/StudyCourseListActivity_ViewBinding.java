/*
 * Connects StudyCourseListActivity's two annotated view fields to views found by id in a source
 * view, and clears them again. The constructor assigns both fields. unbind nulls them and drops
 * the target, so a second call throws IllegalStateException.
 */
package com.gartenix.goldlead.activity.exam;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;

import com.gartenix.goldlead.R;
import com.gartenix.goldlead.view.TitleBar;

import unnamed.ViewFinder;

public class StudyCourseListActivity_ViewBinding implements Unbinder {
  private StudyCourseListActivity target;

  @UiThread
  public StudyCourseListActivity_ViewBinding(StudyCourseListActivity target, View source) {
    this.target = target;

    target.mRecyclerCourse = ViewFinder.findRequiredViewAsType(source, R.id.recycler_course_list, "field 'mRecyclerCourse'", RecyclerView.class);
    target.mTitleBar = ViewFinder.findRequiredViewAsType(source, R.id.title_bar, "field 'mTitleBar'", TitleBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StudyCourseListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerCourse = null;
    target.mTitleBar = null;
  }
}
