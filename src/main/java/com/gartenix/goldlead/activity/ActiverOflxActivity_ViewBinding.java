/*
 * Binds ActiverOflxActivity's RecyclerView and TitleBar fields to views found by id under the
 * source view, and unbind sets both fields back to null.
 */
package com.gartenix.goldlead.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;

import com.gartenix.goldlead.R;
import com.gartenix.goldlead.view.TitleBar;

import unnamed.ViewFinder;

public class ActiverOflxActivity_ViewBinding implements Unbinder {
  private ActiverOflxActivity target;

  @UiThread
  public ActiverOflxActivity_ViewBinding(ActiverOflxActivity target, View source) {
    this.target = target;

    target.rlActivier = ViewFinder.findRequiredView(source, R.id.content_view, "field 'rlActivier'", RecyclerView.class);
    target.mTitleBar = ViewFinder.findRequiredView(source, R.id.title_bar, "field 'mTitleBar'", TitleBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ActiverOflxActivity target = this.target;
    // The target is cleared on the first unbind, so a second call throws instead of clearing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlActivier = null;
    target.mTitleBar = null;
  }
}
