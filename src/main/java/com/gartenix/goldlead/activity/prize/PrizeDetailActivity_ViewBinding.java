/*
 * Links PrizeDetailActivity's view fields to the views found by id in a source view, and sends
 * clicks on the copy view to the activity's onClick. The constructor must run before the activity
 * touches those fields. unbind reverses every assignment, removes the listener, and may run only
 * once per binding.
 */
package com.gartenix.goldlead.activity.prize;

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

public class PrizeDetailActivity_ViewBinding implements Unbinder {
  private PrizeDetailActivity target;

  /**
   * Kept so that unbind can detach the click listener from the same view it was set on.
   */
  private View copyView;

  @UiThread
  public PrizeDetailActivity_ViewBinding(final PrizeDetailActivity target, View source) {
    this.target = target;

    View view;
    target.mImgPrizeIcon = ViewFinder.findRequiredViewAsType(source, R.id.img_prize_icon, "field 'mImgPrizeIcon'", SimpleDraweeView.class);
    target.mTxtPrizeName = ViewFinder.findRequiredViewAsType(source, R.id.txt_prize_name, "field 'mTxtPrizeName'", TextView.class);
    target.mTxtPrizeStatus = ViewFinder.findRequiredViewAsType(source, R.id.txt_prize_status, "field 'mTxtPrizeStatus'", TextView.class);
    target.mTxtValidTime = ViewFinder.findRequiredViewAsType(source, R.id.txt_valid_time, "field 'mTxtValidTime'", TextView.class);
    target.mTxtChangeCode = ViewFinder.findRequiredViewAsType(source, R.id.txt_change_code, "field 'mTxtChangeCode'", TextView.class);
    // The copy view is looked up once and used both for the field and for the click listener.
    view = ViewFinder.findRequiredView(source, R.id.txt_copy, "field 'mTxtCopy' and method 'onClick'");
    target.mTxtCopy = ViewFinder.castView(view, R.id.txt_copy, "field 'mTxtCopy'", TextView.class);
    copyView = view;
    // Setting a listener makes the view clickable. bindData later changes clickability on that
    // same view.
    view.setOnClickListener(new ClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mTxtActivityName = ViewFinder.findRequiredViewAsType(source, R.id.txt_activity_name, "field 'mTxtActivityName'", TextView.class);
    target.mTxtWinningTime = ViewFinder.findRequiredViewAsType(source, R.id.txt_winning_time, "field 'mTxtWinningTime'", TextView.class);
    target.mTxtRemarks = ViewFinder.findRequiredViewAsType(source, R.id.txt_remarks, "field 'mTxtRemarks'", TextView.class);
    target.mTitleBar = ViewFinder.findRequiredViewAsType(source, R.id.title_bar, "field 'mTitleBar'", TitleBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PrizeDetailActivity target = this.target;
    // A second call to unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImgPrizeIcon = null;
    target.mTxtPrizeName = null;
    target.mTxtPrizeStatus = null;
    target.mTxtValidTime = null;
    target.mTxtChangeCode = null;
    target.mTxtCopy = null;
    target.mTxtActivityName = null;
    target.mTxtWinningTime = null;
    target.mTxtRemarks = null;
    target.mTitleBar = null;

    // Clearing the listener stops the view from keeping a reference to the activity through the
    // anonymous ClickListener.
    copyView.setOnClickListener(null);
    copyView = null;
  }
}
