/*
 * Connects SignInDetailsActivity's four view fields to their views by resource id, and clears them
 * again on unbind.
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

public class SignInDetailsActivity_ViewBinding implements Unbinder {
    private SignInDetailsActivity target;

    /**
     * Looks up each view under source and stores it straight into the activity's field.
     */
    @UiThread
    public SignInDetailsActivity_ViewBinding(SignInDetailsActivity target, View source) {
        this.target = target;

        target.listMonth = ViewFinder.find(source, R.id.rv_month, "field 'listMonth'", RecyclerView.class);
        target.listDay = ViewFinder.find(source, R.id.rv_day, "field 'listDay'", RecyclerView.class);
        target.recordList = ViewFinder.find(source, R.id.list, "field 'recordList'", RecyclerView.class);
        target.mTitleBar = ViewFinder.find(source, R.id.title_bar, "field 'mTitleBar'", TitleBar.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        SignInDetailsActivity target = this.target;
        // A second unbind finds target already null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The reference is dropped before the fields are nulled, so any repeated call fails the
        // check above.
        this.target = null;

        target.listMonth = null;
        target.listDay = null;
        target.recordList = null;
        target.mTitleBar = null;
    }
}
