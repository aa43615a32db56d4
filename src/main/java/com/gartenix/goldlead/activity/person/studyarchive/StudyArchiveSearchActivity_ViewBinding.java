/*
 * Connects StudyArchiveSearchActivity's annotated fields to views in the inflated layout and sends
 * clicks on the cancel text and the clear icon to the activity's onClick. The constructor looks up
 * each view by id and assigns it to the target. It keeps the two clickable views so unbind can
 * detach their listeners. unbind clears every field and listener, and a second call throws.
 */
package com.gartenix.goldlead.activity.person.studyarchive;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.gartenix.goldlead.R;
import com.gartenix.goldlead.view.MyEditText;

import unnamed.ClickListener;
import unnamed.ViewFinder;

public class StudyArchiveSearchActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; it also marks whether unbinding has already happened.
   */
  private StudyArchiveSearchActivity target;

  /**
   * Kept only so unbind can remove the click listener attached to it.
   */
  private View cancelView;

  private View clearView;

  @UiThread
  public StudyArchiveSearchActivity_ViewBinding(final StudyArchiveSearchActivity target, View source) {
    this.target = target;

    View view;
    target.mStudyArchiveRecycler = ViewFinder.findRequiredViewAsType(source, R.id.recycler_search, "field 'mStudyArchiveRecycler'", RecyclerView.class);
    // One lookup serves both the mTxtCancel field and the click listener.
    view = ViewFinder.findRequiredView(source, R.id.tv_cancel, "field 'mTxtCancel' and method 'onClick'");
    target.mTxtCancel = ViewFinder.castView(view, R.id.tv_cancel, "field 'mTxtCancel'", TextView.class);
    cancelView = view;
    // Both listeners call the same onClick, which branches on the view id.
    view.setOnClickListener(new ClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mEditSearch = ViewFinder.findRequiredViewAsType(source, R.id.edit_search, "field 'mEditSearch'", MyEditText.class);
    view = ViewFinder.findRequiredView(source, R.id.img_key_clear, "field 'mImgClear' and method 'onClick'");
    target.mImgClear = ViewFinder.castView(view, R.id.img_key_clear, "field 'mImgClear'", ImageView.class);
    clearView = view;
    view.setOnClickListener(new ClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    StudyArchiveSearchActivity target = this.target;
    // A second unbind throws instead of clearing fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mStudyArchiveRecycler = null;
    target.mTxtCancel = null;
    target.mEditSearch = null;
    target.mImgClear = null;

    cancelView.setOnClickListener(null);
    cancelView = null;
    clearView.setOnClickListener(null);
    clearView = null;
  }
}
