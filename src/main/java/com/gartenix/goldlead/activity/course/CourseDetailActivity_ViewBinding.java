/*
 * Connects the take-course label and selection background fields of CourseDetailActivity to views
 * found by id in a source view, and nulls them again on unbind.
 */
package com.gartenix.goldlead.activity.course;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.gartenix.goldlead.R;

import unnamed.ViewFinder;

public class CourseDetailActivity_ViewBinding implements Unbinder {
  private CourseDetailActivity target;

  @UiThread
  public CourseDetailActivity_ViewBinding(CourseDetailActivity target, View source) {
    this.target = target;

    target.mTvCourseTake = ViewFinder.findRequiredViewAsType(source, R.id.tv_course_take, "field 'mTvCourseTake'", TextView.class);
    target.mCourseSelectBg = ViewFinder.findRequiredView(source, R.id.course_select_bg, "field 'mCourseSelectBg'");
  }

  @Override
  @CallSuper
  public void unbind() {
    CourseDetailActivity target = this.target;
    // A second unbind throws, because the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvCourseTake = null;
    target.mCourseSelectBg = null;
  }
}
