/*
 * Fills PersonRankActivity's title bar and list fields from a root view and sets both to null on
 * unbind. A second unbind throws IllegalStateException because the bindings are already cleared.
 */
package com.gartenix.goldlead.activity.person;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;

import com.gartenix.goldlead.R;
import com.gartenix.goldlead.view.TitleBar;

import unnamed.ViewFinder;

public class PersonRankActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound, set to null by unbind.
   */
  private PersonRankActivity target;

  @UiThread
  public PersonRankActivity_ViewBinding(PersonRankActivity target, View source) {
    this.target = target;

    target.mTitleBar = ViewFinder.find(source, R.id.title_bar, "field 'mTitleBar'", TitleBar.class);
    target.mRecyclerPerson = ViewFinder.find(source, R.id.recycler_person, "field 'mRecyclerPerson'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PersonRankActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleBar = null;
    target.mRecyclerPerson = null;
  }
}
