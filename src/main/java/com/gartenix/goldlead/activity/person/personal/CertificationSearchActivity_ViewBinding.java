/*
 * Puts the views of CertificationSearchActivity into its fields by id and routes clicks on the
 * cancel text and the clear icon to its onClick. unbind reverses both and may run only once.
 */
package com.gartenix.goldlead.activity.person.personal;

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

public class CertificationSearchActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled; unbind sets it to null, which marks this binding as cleared.
   */
  private CertificationSearchActivity target;

  /**
   * Views that received click listeners, kept so unbind can remove those listeners again.
   */
  private View cancelView;
  private View clearKeyView;

  @UiThread
  public CertificationSearchActivity_ViewBinding(final CertificationSearchActivity target, View source) {
    this.target = target;

    View view;
    target.mRecyclerCompany = ViewFinder.findRequiredViewAsType(source, R.id.recycler_company, "field 'mRecyclerCompany'", RecyclerView.class);
    // The cancel view is looked up once and then serves both as the field value and as the view
    // that gets the click listener.
    view = ViewFinder.findRequiredView(source, R.id.tv_cancel, "field 'mTxtCancel' and method 'onClick'");
    target.mTxtCancel = ViewFinder.castView(view, R.id.tv_cancel, "field 'mTxtCancel'", TextView.class);
    cancelView = view;
    view.setOnClickListener(new ClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    target.mEditSearch = ViewFinder.findRequiredViewAsType(source, R.id.edit_search, "field 'mEditSearch'", MyEditText.class);
    view = ViewFinder.findRequiredView(source, R.id.img_key_clear, "field 'mImgKeyClear' and method 'onClick'");
    target.mImgKeyClear = ViewFinder.castView(view, R.id.img_key_clear, "field 'mImgKeyClear'", ImageView.class);
    clearKeyView = view;
    view.setOnClickListener(new ClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CertificationSearchActivity target = this.target;
    // A second unbind fails at once with IllegalStateException, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears the fields and removes both listeners, so the views no longer hold a reference back
    // to the activity.
    target.mRecyclerCompany = null;
    target.mTxtCancel = null;
    target.mEditSearch = null;
    target.mImgKeyClear = null;

    cancelView.setOnClickListener(null);
    cancelView = null;
    clearKeyView.setOnClickListener(null);
    clearKeyView = null;
  }
}
