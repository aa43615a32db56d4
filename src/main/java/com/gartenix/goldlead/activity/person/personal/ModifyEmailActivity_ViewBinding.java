/*
 * Connects ModifyEmailActivity's annotated fields and its onClick handler to views found under a
 * source view. The constructor looks up each required view by id and assigns it to the target's
 * field. For the three clickable views it also keeps a reference and sets a listener that calls
 * target.onClick. unbind undoes this once: it nulls the target's fields, removes the listeners and
 * drops the stored views.
 */
package com.gartenix.goldlead.activity.person.personal;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.gartenix.goldlead.R;
import com.gartenix.goldlead.view.MyEditText;

import unnamed.ClickListener;
import unnamed.ViewFinder;

public class ModifyEmailActivity_ViewBinding implements Unbinder {
  /**
   * Non-null until unbind runs; a null value is how a second unbind is detected.
   */
  private ModifyEmailActivity target;

  private View backView;

  private View saveView;

  private View clearEmailView;

  @UiThread
  public ModifyEmailActivity_ViewBinding(final ModifyEmailActivity target, View source) {
    this.target = target;

    View view;
    // The edit box only gets a field, because it has no click handler.
    target.mEditEmail = ViewFinder.findRequiredViewAsType(source, R.id.edit_email, "field 'mEditEmail'", MyEditText.class);
    view = ViewFinder.findRequiredView(source, R.id.iv_back, "field 'mImgBack' and method 'onClick'");
    target.mImgBack = ViewFinder.castView(view, R.id.iv_back, "field 'mImgBack'", ImageView.class);
    // Kept so unbind can remove this listener after the target's field has been cleared.
    backView = view;
    view.setOnClickListener(new ClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = ViewFinder.findRequiredView(source, R.id.tv_save, "field 'mTxtSave' and method 'onClick'");
    target.mTxtSave = ViewFinder.castView(view, R.id.tv_save, "field 'mTxtSave'", TextView.class);
    saveView = view;
    view.setOnClickListener(new ClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = ViewFinder.findRequiredView(source, R.id.img_clear_email, "field 'mImgClearEmail' and method 'onClick'");
    target.mImgClearEmail = ViewFinder.castView(view, R.id.img_clear_email, "field 'mImgClearEmail'", ImageView.class);
    clearEmailView = view;
    view.setOnClickListener(new ClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ModifyEmailActivity target = this.target;
    // A second call throws instead of clearing everything twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEditEmail = null;
    target.mImgBack = null;
    target.mTxtSave = null;
    target.mImgClearEmail = null;

    backView.setOnClickListener(null);
    backView = null;
    saveView.setOnClickListener(null);
    saveView = null;
    clearEmailView.setOnClickListener(null);
    clearEmailView = null;
  }
}
