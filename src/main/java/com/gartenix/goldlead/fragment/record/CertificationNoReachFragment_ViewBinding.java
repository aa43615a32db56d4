/*
 * Connects CertificationNoReachFragment to its inflated view: the constructor finds
 * certification_recycler in the source view and stores it in the fragment's field, and unbind
 * clears that field again.
 */
package com.gartenix.goldlead.fragment.record;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;

import com.gartenix.goldlead.R;

import unnamed.ViewFinder;

public class CertificationNoReachFragment_ViewBinding implements Unbinder {
  private CertificationNoReachFragment target;

  @UiThread
  public CertificationNoReachFragment_ViewBinding(CertificationNoReachFragment target,
      View source) {
    this.target = target;

    target.mCertificationRecycler = ViewFinder.findRequiredViewAsType(source, R.id.certification_recycler, "field 'mCertificationRecycler'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CertificationNoReachFragment target = this.target;
    // target is nulled after the first unbind, so a second call throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCertificationRecycler = null;
  }
}
