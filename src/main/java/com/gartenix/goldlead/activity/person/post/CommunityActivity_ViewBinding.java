/*
 * Binds CommunityActivity's views and click handlers to its layout: the constructor finds each
 * required view in source by id, stores it in the activity's field, and routes back and delete
 * clicks to the activity's onClick. unbind nulls every field and detaches both listeners, and
 * throws if called again.
 */
package com.gartenix.goldlead.activity.person.post;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.gartenix.goldlead.R;
import com.gartenix.goldlead.view.MyEditText;

import unnamed.ClickListener;
import unnamed.ViewFinder;

public class CommunityActivity_ViewBinding implements Unbinder {
    private CommunityActivity target;

    /**
     * Kept so unbind can remove their click listeners.
     */
    private View backView;
    private View deleteView;

    @UiThread
    public CommunityActivity_ViewBinding(CommunityActivity target, View source) {
        this.target = target;

        target.mProgress = ViewFinder.findRequiredView(source, R.id.progress, "field 'mProgress'", ProgressBar.class);
        target.mWebLayout = ViewFinder.findRequiredView(source, R.id.web_layout, "field 'mWebLayout'", LinearLayout.class);
        target.mEditComment = ViewFinder.findRequiredView(source, R.id.et_comment, "field 'mEditComment'", MyEditText.class);
        target.mViewEditLayout = ViewFinder.findRequiredView(source, R.id.viewEdit, "field 'mViewEditLayout'", RelativeLayout.class);
        target.mTxtSend = ViewFinder.findRequiredView(source, R.id.txt_send, "field 'mTxtSend'", TextView.class);
        View view;
        // The same view is found once as a plain View for the listener and once typed as ImageView
        // for the field.
        view = ViewFinder.findRequiredView(source, R.id.img_back, "field 'mImgBack' and method 'onClick'");
        target.mImgBack = ViewFinder.findRequiredViewAsType(view, R.id.img_back, "field 'mImgBack'", ImageView.class);
        backView = view;
        backView.setOnClickListener(new ClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = ViewFinder.findRequiredView(source, R.id.img_delete, "field 'mImgDelete' and method 'onClick'");
        target.mImgDelete = ViewFinder.findRequiredViewAsType(view, R.id.img_delete, "field 'mImgDelete'", ImageView.class);
        deleteView = view;
        deleteView.setOnClickListener(new ClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        CommunityActivity target = this.target;
        // A second call finds target already null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mProgress = null;
        target.mWebLayout = null;
        target.mEditComment = null;
        target.mViewEditLayout = null;
        target.mTxtSend = null;
        target.mImgBack = null;
        target.mImgDelete = null;

        backView.setOnClickListener(null);
        backView = null;
        deleteView.setOnClickListener(null);
        deleteView = null;
    }
}
