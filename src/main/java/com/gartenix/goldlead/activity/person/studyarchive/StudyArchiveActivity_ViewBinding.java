/*
 * Binds the study archive list screen's recycler view and title bar into its activity's fields and
 * clears them again on unbind; neither view gets a click listener here.
 */
package com.gartenix.goldlead.activity.person.studyarchive;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;

import com.gartenix.goldlead.R;
import com.gartenix.goldlead.view.TitleBar;

import unnamed.ViewFinder;

public class StudyArchiveActivity_ViewBinding implements Unbinder {
  private StudyArchiveActivity target;

  @UiThread
  public StudyArchiveActivity_ViewBinding(StudyArchiveActivity target, View source) {
    this.target = target;

    target.mRecyclerArchiveList = ViewFinder.findRequiredViewAsType(source, R.id.recycler_archive_list, "field 'mRecyclerArchiveList'", RecyclerView.class);
    target.mTitleBar = ViewFinder.findRequiredViewAsType(source, R.id.title_bar, "field 'mTitleBar'", TitleBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StudyArchiveActivity target = this.target;
    // A repeated unbind throws, because the first call already cleared the target reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerArchiveList = null;
    target.mTitleBar = null;
  }
}
