/*
 * Binds MyRushFragment's RecyclerView field from the inflated layout and clears it on unbind.
 */
package com.gartenix.goldlead.fragment.record;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;

import com.gartenix.goldlead.R;

import unnamed.ViewFinder;

public class MyRushFragment_ViewBinding implements Unbinder {
    private MyRushFragment target;

    @UiThread
    public MyRushFragment_ViewBinding(MyRushFragment target, View source) {
        this.target = target;

        // Fills the field from the view with id recycler_list_record, cast to RecyclerView.
        target.mRecordListRecycler = ViewFinder.findRequiredViewAsType(source, R.id.recycler_list_record, "field 'mRecordListRecycler'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MyRushFragment target = this.target;
        // Unbinding twice throws, since the first call cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Dropping the reference lets the destroyed view be released.
        target.mRecordListRecycler = null;
    }
}
