/*
 * Connects the publish-post screen's layout to its activity. The constructor looks up eleven views
 * in the given source view, stores each one in a field of the target, and attaches a click
 * forwarder to four of them that passes the clicked view to the target's single onClick method.
 * Those four views are also kept in this binder's own fields, because unbind needs them to detach
 * the listeners after it has cleared the target's fields. The constructor runs before unbind, and
 * unbind may run only once.
 */
package com.gartenix.goldlead.activity.person.post;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.gartenix.goldlead.R;
import com.gartenix.goldlead.view.CustomDrawableTextView;
import com.gartenix.goldlead.view.MyEditText;

import unnamed.ClickListener;
import unnamed.ViewFinder;

public class PublishPostActivity_ViewBinding implements Unbinder {
  /**
   * Activity that receives the views; unbind sets it to null, which is how a second unbind call is
   * detected.
   */
  private PublishPostActivity target;

  /**
   * Views that get a click listener are held here only so that unbind can remove those listeners,
   * because the target's matching fields are nulled before that happens.
   */
  private View txtPublishView;

  private View imgBackView;

  private View layoutNameView;

  private View maskBgView;

  @UiThread
  public PublishPostActivity_ViewBinding(PublishPostActivity target, View source) {
    this.target = target;

    View view;
    // Each clickable view is fetched once as a plain View and cast for the typed field, and that
    // same object gets the listener, so the field, the stored reference and the listener all point
    // at one widget.
    view = ViewFinder.findRequiredView(source, R.id.txt_publish, "field 'mTxtPublish' and method 'onClick'");
    target.mTxtPublish = ViewFinder.castView(view, R.id.txt_publish, "field 'mTxtPublish'", TextView.class);
    txtPublishView = view;
    // All four listeners forward to the same target.onClick, so the clicked view passed along is
    // that method's only way to tell the sources apart.
    view.setOnClickListener(new ClickListener() {
      @Override
      public void doClick(View view) {
        // The listener captures the constructor's target parameter, not the field that unbind sets
        // to null.
        target.onClick(view);
      }
    });
    view = ViewFinder.findRequiredView(source, R.id.img_back, "field 'mImgBack' and method 'onClick'");
    target.mImgBack = ViewFinder.castView(view, R.id.img_back, "field 'mImgBack'", ImageView.class);
    imgBackView = view;
    view.setOnClickListener(new ClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = ViewFinder.findRequiredView(source, R.id.txt_layout_name, "field 'mTxtLayoutName' and method 'onClick'");
    target.mTxtLayoutName = ViewFinder.castView(view, R.id.txt_layout_name, "field 'mTxtLayoutName'", CustomDrawableTextView.class);
    layoutNameView = view;
    view.setOnClickListener(new ClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    // Views with no click handling use the one-step typed lookup and need no stored reference
    // here.
    target.mTxtLimitSize = ViewFinder.findRequiredViewAsType(source, R.id.txt_limit_size, "field 'mTxtLimitSize'", TextView.class);
    target.mEditContent = ViewFinder.findRequiredViewAsType(source, R.id.edit_content, "field 'mEditContent'", MyEditText.class);
    target.mEditTitle = ViewFinder.findRequiredViewAsType(source, R.id.edit_title, "field 'mEditTitle'", MyEditText.class);
    // The mask view goes into a plain View field, so it is not cast.
    view = ViewFinder.findRequiredView(source, R.id.view_mask_bg, "field 'mViewMaskBg' and method 'onClick'");
    target.mViewMaskBg = view;
    maskBgView = view;
    view.setOnClickListener(new ClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    target.mCategoryRecyclerFirst = ViewFinder.findRequiredViewAsType(source, R.id.recycler_first, "field 'mCategoryRecyclerFirst'", RecyclerView.class);
    target.mCategoryRecyclerSecond = ViewFinder.findRequiredViewAsType(source, R.id.recycler_second, "field 'mCategoryRecyclerSecond'", RecyclerView.class);
    target.mCategoryRecyclerThree = ViewFinder.findRequiredViewAsType(source, R.id.recycler_three, "field 'mCategoryRecyclerThree'", RecyclerView.class);
    target.mLayoutClassify = ViewFinder.findRequiredViewAsType(source, R.id.layout_classify, "field 'mLayoutClassify'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PublishPostActivity target = this.target;
    // A second unbind finds the target already null and fails at once instead of touching the
    // views again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields, so the guard above trips on any later call.
    this.target = null;

    target.mTxtPublish = null;
    target.mImgBack = null;
    target.mTxtLayoutName = null;
    target.mTxtLimitSize = null;
    target.mEditContent = null;
    target.mEditTitle = null;
    target.mViewMaskBg = null;
    target.mCategoryRecyclerFirst = null;
    target.mCategoryRecyclerSecond = null;
    target.mCategoryRecyclerThree = null;
    target.mLayoutClassify = null;

    // Listeners are detached through the stored references because the target's fields were
    // already set to null above.
    txtPublishView.setOnClickListener(null);
    txtPublishView = null;
    imgBackView.setOnClickListener(null);
    imgBackView = null;
    layoutNameView.setOnClickListener(null);
    layoutNameView = null;
    maskBgView.setOnClickListener(null);
    maskBgView = null;
  }
}
