/*
 * Binds AppraisingListActivity's title TextView, Toolbar and RecyclerView fields to views found by
 * id under the source view, and unbind sets all three back to null.
 */
package com.gartenix.goldlead.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.gartenix.goldlead.R;

import unnamed.ViewFinder;

public class AppraisingListActivity_ViewBinding implements Unbinder {
  private AppraisingListActivity target;

  @UiThread
  public AppraisingListActivity_ViewBinding(AppraisingListActivity target, View source) {
    this.target = target;

    // Each field takes the view with the matching id in the layout; the quoted text names the
    // field being bound.
    target.mToolberTitle = ViewFinder.findRequiredView(source, R.id.toolber_title, "field 'mToolberTitle'", TextView.class);
    target.mIdToolbar = ViewFinder.findRequiredView(source, R.id.id_toolbar, "field 'mIdToolbar'", Toolbar.class);
    target.mRecycler = ViewFinder.findRequiredView(source, R.id.recycler, "field 'mRecycler'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AppraisingListActivity target = this.target;
    // The target is cleared on the first unbind, so a second call throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolberTitle = null;
    target.mIdToolbar = null;
    target.mRecycler = null;
  }
}
