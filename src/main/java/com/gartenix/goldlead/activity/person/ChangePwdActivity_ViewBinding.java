/*
 * Wires ChangePwdActivity to its layout. The constructor fills six view fields and attaches click
 * listeners to the submit button, the back image and the content layout, all forwarding to the
 * activity. The clickable views are also kept in this object, because unbind has to remove their
 * listeners after the activity's fields have been nulled.
 */
package com.gartenix.goldlead.activity.person;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;

import com.gartenix.goldlead.R;
import com.gartenix.goldlead.view.AccountLayoutView;

import unnamed.ClickListener;
import unnamed.ViewFinder;

public class ChangePwdActivity_ViewBinding implements Unbinder {
  private ChangePwdActivity target;

  /**
   * The three View fields are kept only so unbind can detach the listeners set in the constructor.
   */
  private View btnSubmitView;

  private View imgBackView;

  private View layoutContentView;

  @UiThread
  public ChangePwdActivity_ViewBinding(final ChangePwdActivity target, View source) {
    this.target = target;

    target.mLayoutOldPwd = ViewFinder.findRequiredViewAsType(source, R.id.layout_old_pwd, "field 'mLayoutOldPwd'", AccountLayoutView.class);
    target.mLayoutNewPwd = ViewFinder.findRequiredViewAsType(source, R.id.layout_new_pwd, "field 'mLayoutNewPwd'", AccountLayoutView.class);
    target.mLayoutConfirmPwd = ViewFinder.findRequiredViewAsType(source, R.id.layout_confirm_pwd, "field 'mLayoutConfirmPwd'", AccountLayoutView.class);
    View view;
    // The view is fetched untyped first because it serves both as the typed field and as the
    // listener host; castViewAsType then gives the field its declared type.
    view = ViewFinder.findRequiredView(source, R.id.btn_submit, "field 'mBtnSubmit' and method 'onClick'");
    target.mBtnSubmit = ViewFinder.castViewAsType(view, R.id.btn_submit, "field 'mBtnSubmit'", Button.class);
    btnSubmitView = view;
    // Forwards the click to the activity's switch-based onClick(View).
    view.setOnClickListener(new ClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = ViewFinder.findRequiredView(source, R.id.img_back, "field 'mImgBack' and method 'onClick'");
    target.mImgBack = ViewFinder.castViewAsType(view, R.id.img_back, "field 'mImgBack'", ImageView.class);
    imgBackView = view;
    view.setOnClickListener(new ClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // layout_content is bound both to the field and to both onClick overloads, which is why its
    // description names two methods.
    view = ViewFinder.findRequiredView(source, R.id.layout_content, "field 'mLayoutContent', method 'onClick', and method 'onClick'");
    target.mLayoutContent = ViewFinder.castViewAsType(view, R.id.layout_content, "field 'mLayoutContent'", LinearLayout.class);
    layoutContentView = view;
    // Both handlers run for this view, the switch version first and the no-argument version
    // second.
    view.setOnClickListener(new ClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
        target.onClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ChangePwdActivity target = this.target;
    // A second unbind throws, because the target was already set to null by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLayoutOldPwd = null;
    target.mLayoutNewPwd = null;
    target.mLayoutConfirmPwd = null;
    target.mBtnSubmit = null;
    target.mImgBack = null;
    target.mLayoutContent = null;

    // Listeners are removed through the views kept here, since the activity's field references
    // were nulled just above.
    btnSubmitView.setOnClickListener(null);
    btnSubmitView = null;
    imgBackView.setOnClickListener(null);
    imgBackView = null;
    layoutContentView.setOnClickListener(null);
    layoutContentView = null;
  }
}
