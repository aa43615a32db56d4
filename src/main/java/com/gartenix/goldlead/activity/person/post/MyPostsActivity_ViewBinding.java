/*
 * Connects MyPostsActivity's three view fields to views found by id in the source view and sends
 * clicks on the back and publish images to its onClick. The two clickable views are kept in fields
 * so that unbind can remove their listeners after it has nulled the activity's fields.
 */
package com.gartenix.goldlead.activity.person.post;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;

import com.gartenix.goldlead.R;
import com.gartenix.goldlead.view.SwipeMenuRecyclerView;

import unnamed.ClickListener;
import unnamed.ViewFinder;

public class MyPostsActivity_ViewBinding implements Unbinder {
  private MyPostsActivity target;

  private View viewImgPublish;

  private View viewImgBack;

  @UiThread
  public MyPostsActivity_ViewBinding(final MyPostsActivity target, View source) {
    this.target = target;

    View view;
    view = ViewFinder.findRequiredView(source, R.id.img_publish, "field 'mImgPublish' and method 'onClick'");
    target.mImgPublish = ViewFinder.castView(view, R.id.img_publish, "field 'mImgPublish'", ImageView.class);
    viewImgPublish = view;
    view.setOnClickListener(new ClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = ViewFinder.findRequiredView(source, R.id.img_back, "field 'mImgBack' and method 'onClick'");
    target.mImgBack = ViewFinder.castView(view, R.id.img_back, "field 'mImgBack'", ImageView.class);
    viewImgBack = view;
    view.setOnClickListener(new ClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mRecyclerPost = ViewFinder.findRequiredViewAsType(source, R.id.recycler_post, "field 'mRecyclerPost'", SwipeMenuRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyPostsActivity target = this.target;
    // unbind works only once; a second call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImgPublish = null;
    target.mImgBack = null;
    target.mRecyclerPost = null;

    // Removing the listeners drops the references back to the activity that the click callbacks
    // hold.
    viewImgPublish.setOnClickListener(null);
    viewImgPublish = null;
    viewImgBack.setOnClickListener(null);
    viewImgBack = null;
  }
}
