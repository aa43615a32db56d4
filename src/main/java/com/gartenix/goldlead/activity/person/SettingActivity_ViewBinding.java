/*
 * Links SettingActivity's feedback and agreement rows to its fields and click method. The
 * constructor finds each row in the source view, stores it in the target field and in this object,
 * and attaches a listener that calls target.onViewClicked. unbind undoes all of this and can run
 * only once.
 */
package com.gartenix.goldlead.activity.person;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;

import com.gartenix.goldlead.R;

import unnamed.ClickListener;
import unnamed.ViewFinder;

public class SettingActivity_ViewBinding implements Unbinder {
  private SettingActivity target;

  private View feedbackView;

  private View agreementView;

  @UiThread
  public SettingActivity_ViewBinding(final SettingActivity target, View source) {
    this.target = target;

    View view;
    view = ViewFinder.findRequiredView(source, R.id.rl_feedback, "field 'mRlFeedback' and method 'onViewClicked'");
    target.mRlFeedback = ViewFinder.castView(view, R.id.rl_feedback, "field 'mRlFeedback'", RelativeLayout.class);
    // Kept so that unbind can detach the listener later.
    feedbackView = view;
    view.setOnClickListener(new ClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = ViewFinder.findRequiredView(source, R.id.rl_agreement, "field 'mRlAgreement' and method 'onViewClicked'");
    target.mRlAgreement = ViewFinder.castView(view, R.id.rl_agreement, "field 'mRlAgreement'", RelativeLayout.class);
    agreementView = view;
    view.setOnClickListener(new ClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SettingActivity target = this.target;
    // target is set to null just below, so a second unbind call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRlFeedback = null;
    target.mRlAgreement = null;

    feedbackView.setOnClickListener(null);
    feedbackView = null;
    agreementView.setOnClickListener(null);
    agreementView = null;
  }
}
