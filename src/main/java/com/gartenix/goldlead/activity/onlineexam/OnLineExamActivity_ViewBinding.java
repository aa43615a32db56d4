/*
 * Connects OnLineExamActivity to its layout. It looks up the nine annotated views from the source
 * view by id and stores them in the activity's fields. For the six clickable views it sets a
 * listener that forwards every click to the activity's onClick. It also keeps those six views so
 * unbind can remove their listeners and clear every reference.
 */
package com.gartenix.goldlead.activity.onlineexam;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.gartenix.goldlead.R;
import com.gartenix.goldlead.view.CustomDrawableTextView;
import com.gartenix.goldlead.view.CustomViewPager;

import unnamed.ClickListener;
import unnamed.ViewFinder;

public class OnLineExamActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which marks the binding as cleared.
   */
  private OnLineExamActivity target;

  /**
   * Kept only so unbind can remove the click listener from this view; the same applies to the five
   * view fields that follow.
   */
  private View backView;

  private View examInfoView;

  private View pauseView;

  private View commitView;

  private View upView;

  private View nextView;

  @UiThread
  public OnLineExamActivity_ViewBinding(final OnLineExamActivity target, View source) {
    this.target = target;

    View view;
    // The description string names the field and method for this id. The view is cast to the
    // declared field type before it is stored.
    view = ViewFinder.findRequiredView(source, R.id.iv_back, "field 'mImgBack' and method 'onClick'");
    target.mImgBack = ViewFinder.castView(view, R.id.iv_back, "field 'mImgBack'", ImageView.class);
    backView = view;
    view.setOnClickListener(new ClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // These three views take no clicks, so they are stored directly and not kept in this class.
    target.mTxtTime = ViewFinder.findRequiredViewAsType(source, R.id.tv_time, "field 'mTxtTime'", TextView.class);
    target.mTxtNum = ViewFinder.findRequiredViewAsType(source, R.id.tv_num, "field 'mTxtNum'", TextView.class);
    target.mExamViewPager = ViewFinder.findRequiredViewAsType(source, R.id.exam_view_pager, "field 'mExamViewPager'", CustomViewPager.class);
    view = ViewFinder.findRequiredView(source, R.id.exam_info, "field 'mExamInfo' and method 'onClick'");
    target.mExamInfo = ViewFinder.castView(view, R.id.exam_info, "field 'mExamInfo'", CustomDrawableTextView.class);
    examInfoView = view;
    view.setOnClickListener(new ClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = ViewFinder.findRequiredView(source, R.id.tv_pause, "field 'mTxtPause' and method 'onClick'");
    target.mTxtPause = ViewFinder.castView(view, R.id.tv_pause, "field 'mTxtPause'", CustomDrawableTextView.class);
    pauseView = view;
    view.setOnClickListener(new ClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = ViewFinder.findRequiredView(source, R.id.tv_commit, "field 'mTxtCommit' and method 'onClick'");
    target.mTxtCommit = ViewFinder.castView(view, R.id.tv_commit, "field 'mTxtCommit'", CustomDrawableTextView.class);
    commitView = view;
    view.setOnClickListener(new ClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = ViewFinder.findRequiredView(source, R.id.txt_up, "field 'mTxtUp' and method 'onClick'");
    target.mTxtUp = ViewFinder.castView(view, R.id.txt_up, "field 'mTxtUp'", CustomDrawableTextView.class);
    upView = view;
    view.setOnClickListener(new ClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = ViewFinder.findRequiredView(source, R.id.txt_next, "field 'mTxtNext' and method 'onClick'");
    target.mTxtNext = ViewFinder.castView(view, R.id.txt_next, "field 'mTxtNext'", CustomDrawableTextView.class);
    nextView = view;
    view.setOnClickListener(new ClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    OnLineExamActivity target = this.target;
    // A second call fails here because target was already cleared by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so any later call fails the check above even if the rest of this method
    // fails.
    this.target = null;

    target.mImgBack = null;
    target.mTxtTime = null;
    target.mTxtNum = null;
    target.mExamViewPager = null;
    target.mExamInfo = null;
    target.mTxtPause = null;
    target.mTxtCommit = null;
    target.mTxtUp = null;
    target.mTxtNext = null;

    // Listeners are removed before the references are dropped, so these views no longer call back
    // into the activity.
    backView.setOnClickListener(null);
    backView = null;
    examInfoView.setOnClickListener(null);
    examInfoView = null;
    pauseView.setOnClickListener(null);
    pauseView = null;
    commitView.setOnClickListener(null);
    commitView = null;
    upView.setOnClickListener(null);
    upView = null;
    nextView.setOnClickListener(null);
    nextView = null;
  }
}
