/*
 * Connects PlanBriefFragment's seven view fields to views in a given layout and clears them again.
 * The constructor assigns each field from the source view by its resource id. unbind detaches the
 * fragment and nulls every field, so the fragment keeps no reference to a destroyed layout.
 */
package com.gartenix.goldlead.fragment.plan;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;

import com.gartenix.goldlead.R;

import unnamed.ViewFinder;

public class PlanBriefFragment_ViewBinding implements Unbinder {
  /**
   * Null once unbind has run, which is how a repeated unbind is detected.
   */
  private PlanBriefFragment target;

  @UiThread
  public PlanBriefFragment_ViewBinding(PlanBriefFragment target, View source) {
    this.target = target;

    target.mTxtPlanName = ViewFinder.findRequiredViewAsType(source, R.id.txt_plan_name, "field 'mTxtPlanName'", TextView.class);
    target.mTxtLookNum = ViewFinder.findRequiredViewAsType(source, R.id.txt_look_num, "field 'mTxtLookNum'", TextView.class);
    target.mTxtStudyNum = ViewFinder.findRequiredViewAsType(source, R.id.txt_study_num, "field 'mTxtStudyNum'", TextView.class);
    target.mTxtLearnTime = ViewFinder.findRequiredViewAsType(source, R.id.txt_learn_time, "field 'mTxtLearnTime'", TextView.class);
    target.mTxtProgress = ViewFinder.findRequiredViewAsType(source, R.id.txt_progress, "field 'mTxtProgress'", TextView.class);
    target.mProgress = ViewFinder.findRequiredViewAsType(source, R.id.pb_progress, "field 'mProgress'", ProgressBar.class);
    target.mTxtPlanMark = ViewFinder.findRequiredViewAsType(source, R.id.txt_plan_mark, "field 'mTxtPlanMark'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PlanBriefFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are nulled, so any later unbind fails at the check above.
    this.target = null;

    target.mTxtPlanName = null;
    target.mTxtLookNum = null;
    target.mTxtStudyNum = null;
    target.mTxtLearnTime = null;
    target.mTxtProgress = null;
    target.mProgress = null;
    target.mTxtPlanMark = null;
  }
}
