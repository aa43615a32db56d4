/*
 * Puts the toolbar, its title view and the company list of EnterpriseCertificationActivity into
 * its fields. It sets no click listeners, so unbind only has to clear those fields.
 */
package com.gartenix.goldlead.activity.person.personal;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.gartenix.goldlead.R;

import unnamed.ViewFinder;

public class EnterpriseCertificationActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled; nulled by unbind to mark the binding as cleared.
   */
  private EnterpriseCertificationActivity target;

  @UiThread
  public EnterpriseCertificationActivity_ViewBinding(EnterpriseCertificationActivity target, View source) {
    this.target = target;

    target.mToolbarTitle = ViewFinder.findRequiredViewAsType(source, R.id.toolber_title, "field 'mToolbarTitle'", TextView.class);
    target.mToolbar = ViewFinder.findRequiredViewAsType(source, R.id.id_toolbar, "field 'mToolbar'", Toolbar.class);
    target.mRecyclerCompany = ViewFinder.findRequiredViewAsType(source, R.id.recycler_company, "field 'mRecyclerCompany'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EnterpriseCertificationActivity target = this.target;
    // A second unbind fails with IllegalStateException, because target was nulled the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbarTitle = null;
    target.mToolbar = null;
    target.mRecyclerCompany = null;
  }
}
