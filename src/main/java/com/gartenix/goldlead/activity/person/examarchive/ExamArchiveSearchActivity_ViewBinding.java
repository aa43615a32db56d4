/*
 * Binds the search screen's recycler, edit box, cancel text and clear icon by id, and routes
 * clicks on the cancel text and the clear icon to the activity's onClick. The two clickable views
 * are kept in fields so that unbind can detach their listeners as well as null the activity's
 * fields.
 */
package com.gartenix.goldlead.activity.person.examarchive;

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

public class ExamArchiveSearchActivity_ViewBinding implements Unbinder {
  private ExamArchiveSearchActivity target;

  /**
   * Kept only so that unbind can remove the click listener set on the cancel view.
   */
  private View cancelView;

  /**
   * Kept only so that unbind can remove the click listener set on the clear icon.
   */
  private View clearView;

  @UiThread
  public ExamArchiveSearchActivity_ViewBinding(final ExamArchiveSearchActivity target, View source) {
    this.target = target;

    target.mExamArchiveRecycler = ViewFinder.findRequiredViewAsType(source, R.id.recycler_search, "field 'mExamArchiveRecycler'", RecyclerView.class);
    View view;
    // The view is found once, then cast for the field and reused for the listener, because this id
    // serves both a field and a click method.
    view = ViewFinder.findRequiredView(source, R.id.tv_cancel, "field 'mTxtCancel' and method 'onClick'");
    target.mTxtCancel = ViewFinder.castView(view, R.id.tv_cancel, "field 'mTxtCancel'", TextView.class);
    cancelView = view;
    // Both listeners call the same onClick, which tells the two views apart by their id.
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
    ExamArchiveSearchActivity target = this.target;
    // A second unbind throws, because target is nulled by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mExamArchiveRecycler = null;
    target.mTxtCancel = null;
    target.mEditSearch = null;
    target.mImgClear = null;

    // Listeners are removed so the views no longer call into the activity after unbinding.
    cancelView.setOnClickListener(null);
    cancelView = null;
    clearView.setOnClickListener(null);
    clearView = null;
  }
}
