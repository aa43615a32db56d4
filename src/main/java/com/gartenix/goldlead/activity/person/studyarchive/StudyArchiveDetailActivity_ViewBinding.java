/*
 * Binds the archive detail screen's title bar and recycler view into its activity's fields and
 * nulls them on unbind; no listeners are attached, so unbind only clears fields.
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

public class StudyArchiveDetailActivity_ViewBinding implements Unbinder {
  private StudyArchiveDetailActivity target;

  @UiThread
  public StudyArchiveDetailActivity_ViewBinding(StudyArchiveDetailActivity target, View source) {
    this.target = target;

    target.mTitleBar = ViewFinder.findRequiredViewAsType(source, R.id.title_bar, "field 'mTitleBar'", TitleBar.class);
    target.mRecyclerDetailList = ViewFinder.findRequiredViewAsType(source, R.id.recycler_detail_list, "field 'mRecyclerDetailList'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StudyArchiveDetailActivity target = this.target;
    // Calling unbind a second time throws, because the first call already cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleBar = null;
    target.mRecyclerDetailList = null;
  }
}
