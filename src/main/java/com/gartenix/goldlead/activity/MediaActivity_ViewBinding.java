/*
 * Connects a MediaActivity to its inflated layout. The constructor looks up ten views in source by
 * resource id and stores each one in a field of the activity, and unbind later releases them. The
 * two calls are paired: unbind clears the activity reference first, so a second unbind throws
 * instead of running again.
 */
package com.gartenix.goldlead.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;

import com.gartenix.goldlead.R;
import com.facebook.drawee.view.SimpleDraweeView;

import moe.codeest.enviews.ENDownloadView;
import moe.codeest.enviews.ENPlayView;

import unnamed.ViewFinder;

public class MediaActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields get filled. unbind sets this to null, which is how a repeated unbind is
   * detected.
   */
  private MediaActivity target;

  @UiThread
  public MediaActivity_ViewBinding(MediaActivity target, View source) {
    this.target = target;

    // Each lookup is given the view id, a description naming the target field, and the class the
    // view is expected to have. The result replaces whatever the field held before.
    target.mBack = ViewFinder.findRequiredViewAsType(source, R.id.back, "field 'mBack'", ImageView.class);
    target.mTitle = ViewFinder.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TextView.class);
    target.mCurrent = ViewFinder.findRequiredViewAsType(source, R.id.current, "field 'mCurrent'", TextView.class);
    target.mProgress = ViewFinder.findRequiredViewAsType(source, R.id.progress, "field 'mProgress'", SeekBar.class);
    target.mTotal = ViewFinder.findRequiredViewAsType(source, R.id.total, "field 'mTotal'", TextView.class);
    target.mLoading = ViewFinder.findRequiredViewAsType(source, R.id.loading, "field 'mLoading'", ENDownloadView.class);
    target.mStart = ViewFinder.findRequiredViewAsType(source, R.id.start, "field 'mStart'", ENPlayView.class);
    target.mImgCourseCover = ViewFinder.findRequiredViewAsType(source, R.id.img_course_cover, "field 'mImgCourseCover'", SimpleDraweeView.class);
    target.mImgPlayNeedle = ViewFinder.findRequiredViewAsType(source, R.id.img_play_needle, "field 'mImgPlayNeedle'", SimpleDraweeView.class);
    target.mLayoutNoNet = ViewFinder.findRequiredViewAsType(source, R.id.layout_net_prompt, "field 'mLayoutNoNet'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MediaActivity target = this.target;
    // A null target means unbind already ran, so the call fails with IllegalStateException rather
    // than clearing fields of an activity that is no longer tracked.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // From here on the activity no longer holds these views, and any use of these fields after
    // unbind sees null.
    target.mBack = null;
    target.mTitle = null;
    target.mCurrent = null;
    target.mProgress = null;
    target.mTotal = null;
    target.mLoading = null;
    target.mStart = null;
    target.mImgCourseCover = null;
    target.mImgPlayNeedle = null;
    target.mLayoutNoNet = null;
  }
}
