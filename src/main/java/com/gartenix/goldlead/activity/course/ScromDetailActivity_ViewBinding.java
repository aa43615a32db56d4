/*
 * Wires ScromDetailActivity's annotated fields to views looked up by id in the source view and
 * routes img_back clicks to the activity's onClick. unbind clears all of it.
 */
package com.gartenix.goldlead.activity.course;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;

import com.gartenix.goldlead.R;

import unnamed.ClickListener;
import unnamed.ViewFinder;

public class ScromDetailActivity_ViewBinding implements Unbinder {
    private ScromDetailActivity target;
    private View clickView;

    @UiThread
    public ScromDetailActivity_ViewBinding(final ScromDetailActivity target, View source) {
        this.target = target;
        target.mProgress = ViewFinder.findViewAsType(source, R.id.progress, "field 'mProgress'", ProgressBar.class);
        target.mWebLayout = ViewFinder.findViewAsType(source, R.id.web_layout, "field 'mWebLayout'", LinearLayout.class);
        // img_back is looked up once, then both cast into mImgBack and kept as clickView so unbind
        // can remove its click listener.
        View view = ViewFinder.findView(source, R.id.img_back, "field 'mImgBack' and method 'onClick'");
        target.mImgBack = ViewFinder.castView(view, R.id.img_back, "field 'mImgBack'", ImageView.class);
        clickView = view;
        view.setOnClickListener(new ClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        target.mTxtScromTitle = ViewFinder.findViewAsType(source, R.id.txt_scrom_title, "field 'mTxtScromTitle'", TextView.class);
        target.mLayoutNoNet = ViewFinder.findViewAsType(source, R.id.layout_net_prompt, "field 'mLayoutNoNet'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ScromDetailActivity target = this.target;
        // A second unbind throws, because target is cleared on the first call.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.mProgress = null;
        target.mWebLayout = null;
        target.mImgBack = null;
        target.mTxtScromTitle = null;
        target.mLayoutNoNet = null;
        clickView.setOnClickListener(null);
        clickView = null;
    }
}
