/*
 * Connects PlanCommentFragment's five view fields to views in a given layout by resource id and
 * clears them again. The constructor fills each field from the source view. unbind detaches the
 * fragment first and then nulls every field, so a second unbind finds no target and throws.
 */
package com.gartenix.goldlead.fragment.plan;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.gartenix.goldlead.R;
import com.gartenix.goldlead.view.MyEditText;

import unnamed.ViewFinder;

public class PlanCommentFragment_ViewBinding implements Unbinder {
  /**
   * Null after unbind; the check in unbind relies on this.
   */
  private PlanCommentFragment target;

  @UiThread
  public PlanCommentFragment_ViewBinding(PlanCommentFragment target, View source) {
    this.target = target;

    target.mLayoutAddComment = ViewFinder.findRequiredViewAsType(source, R.id.layout_add_comment, "field 'mLayoutAddComment'", LinearLayout.class);
    target.mCommentRecycler = ViewFinder.findRequiredViewAsType(source, R.id.content_view, "field 'mCommentRecycler'", RecyclerView.class);
    target.mEditComment = ViewFinder.findRequiredViewAsType(source, R.id.et_comment, "field 'mEditComment'", MyEditText.class);
    target.mViewEditLayout = ViewFinder.findRequiredViewAsType(source, R.id.viewEdit, "field 'mViewEditLayout'", RelativeLayout.class);
    target.mTxtSend = ViewFinder.findRequiredViewAsType(source, R.id.txt_send, "field 'mTxtSend'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PlanCommentFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so a repeated call is refused before any field is touched.
    this.target = null;

    target.mLayoutAddComment = null;
    target.mCommentRecycler = null;
    target.mEditComment = null;
    target.mViewEditLayout = null;
    target.mTxtSend = null;
  }
}
