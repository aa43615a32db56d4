/*
 * Binds EmigratedFinishActivity's annotated views from a source view and sends prize-image clicks
 * to onViewClick. unbind reverses this once by nulling the fields and detaching the listener.
 */
package com.gartenix.goldlead.activity.exam;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.gartenix.goldlead.R;
import com.gartenix.goldlead.view.TitleBar;
import com.facebook.drawee.view.SimpleDraweeView;

import unnamed.ClickListener;
import unnamed.ViewFinder;

public class EmigratedFinishActivity_ViewBinding implements Unbinder {
  private EmigratedFinishActivity target;

  /**
   * Kept so unbind can remove the click listener after the target's fields are cleared.
   */
  private View imgPrizeView;

  @UiThread
  public EmigratedFinishActivity_ViewBinding(final EmigratedFinishActivity target, View source) {
    this.target = target;

    View view;
    // Required lookups throw with the quoted field description when the id is missing from the
    // layout.
    target.mTitleBar = ViewFinder.findRequiredViewAsType(source, R.id.title_bar, "field 'mTitleBar'", TitleBar.class);
    view = ViewFinder.findRequiredView(source, R.id.img_prize, "field 'mImgPrize' and method 'onViewClick'");
    target.mImgPrize = ViewFinder.castView(view, R.id.img_prize, "field 'mImgPrize'", SimpleDraweeView.class);
    imgPrizeView = view;
    view.setOnClickListener(new ClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClick(clicked);
      }
    });
    target.mTvOut = ViewFinder.findRequiredViewAsType(source, R.id.tv_out, "field 'mTvOut'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EmigratedFinishActivity target = this.target;
    // A second unbind throws, because target was set to null by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleBar = null;
    target.mImgPrize = null;
    target.mTvOut = null;

    imgPrizeView.setOnClickListener(null);
    imgPrizeView = null;
  }
}
