/*
 * Binds the exam archive screen's recycler, title TextView and toolbar by view id, and clears
 * those fields again on unbind.
 */
package com.gartenix.goldlead.activity.person.examarchive;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.gartenix.goldlead.R;

import unnamed.ViewFinder;

public class ExamArchiveActivity_ViewBinding implements Unbinder {
  private ExamArchiveActivity target;

  @UiThread
  public ExamArchiveActivity_ViewBinding(ExamArchiveActivity target, View source) {
    this.target = target;

    // Each id is looked up in source and cast to the field's type; the quoted string names the
    // field being bound.
    target.mExamArchiveRecycler = ViewFinder.findRequiredViewAsType(source, R.id.exam_archive_recycler, "field 'mExamArchiveRecycler'", RecyclerView.class);
    target.mToolbarTitle = ViewFinder.findRequiredViewAsType(source, R.id.toolber_title, "field 'mToolbarTitle'", TextView.class);
    target.mToolbar = ViewFinder.findRequiredViewAsType(source, R.id.id_toolbar, "field 'mToolbar'", Toolbar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ExamArchiveActivity target = this.target;
    // A second unbind throws, because target is nulled by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to the bound views.
    target.mExamArchiveRecycler = null;
    target.mToolbarTitle = null;
    target.mToolbar = null;
  }
}
