/*
 * Binds the RecyclerView from the inflated layout into MyExamFragment's field, and clears it again
 * when unbind is called.
 */
package com.gartenix.goldlead.fragment.record;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;

import com.gartenix.goldlead.R;

import unnamed.ViewFinder;

public class MyExamFragment_ViewBinding implements Unbinder {
    private MyExamFragment target;

    @UiThread
    public MyExamFragment_ViewBinding(MyExamFragment target, View source) {
        this.target = target;

        // The field is filled from the view with id rl_exam_list, cast to RecyclerView.
        target.mExamListRecycler = ViewFinder.findRequiredViewAsType(source, R.id.rl_exam_list, "field 'mExamListRecycler'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MyExamFragment target = this.target;
        // A second unbind call throws, because target was nulled by the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the field drops the fragment's reference to the destroyed view.
        target.mExamListRecycler = null;
    }
}
