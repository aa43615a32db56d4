/*
 * Binds CommentFragment's five view fields to views found in the inflated layout and releases them
 * again. The constructor resolves each id through ViewFinder.findRequiredViewAsType, passing the
 * field's name for use in its error message. unbind clears the stored target first and then nulls
 * every field, so a second call fails.
 */
package com.gartenix.goldlead.fragment.course;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.gartenix.goldlead.R;
import com.gartenix.goldlead.view.MyEditText;

import unnamed.ViewFinder;

public class CommentFragment_ViewBinding implements Unbinder {
    private CommentFragment target;

    @UiThread
    public CommentFragment_ViewBinding(CommentFragment target, View source) {
        this.target = target;

        target.mLayoutAddComment = ViewFinder.findRequiredViewAsType(source, R.id.layout_add_comment, "field 'mLayoutAddComment'", LinearLayout.class);
        target.mCommentRecycler = ViewFinder.findRequiredViewAsType(source, R.id.content_view, "field 'mCommentRecycler'", RecyclerView.class);
        target.mEditComment = ViewFinder.findRequiredViewAsType(source, R.id.et_comment, "field 'mEditComment'", MyEditText.class);
        target.mViewEditLayout = ViewFinder.findRequiredViewAsType(source, R.id.viewEdit, "field 'mViewEditLayout'", RelativeLayout.class);
        target.mTxtSend = ViewFinder.findRequiredViewAsType(source, R.id.txt_send, "field 'mTxtSend'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CommentFragment target = this.target;
        // A null target means unbind already ran, and a second call throws IllegalStateException
        // instead of quietly doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mLayoutAddComment = null;
        target.mCommentRecycler = null;
        target.mEditComment = null;
        target.mViewEditLayout = null;
        target.mTxtSend = null;
    }
}
