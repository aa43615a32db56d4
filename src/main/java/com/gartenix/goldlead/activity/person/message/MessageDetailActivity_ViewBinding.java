/*
 * Assigns the six annotated view fields of MessageDetailActivity from a source view, and clears
 * them again when unbind is called.
 */
package com.gartenix.goldlead.activity.person.message;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.gartenix.goldlead.R;

import unnamed.ViewFinder;

public class MessageDetailActivity_ViewBinding implements Unbinder {
	/**
	 * Kept until unbind; null marks the bindings as cleared.
	 */
	private MessageDetailActivity target;

	@UiThread
	public MessageDetailActivity_ViewBinding(MessageDetailActivity target, View source) {
		this.target = target;

		// Each lookup passes the id, the field name and the expected view class.
		target.mToolbarTitle = ViewFinder.findRequiredViewAsType(source, R.id.toolber_title, "field 'mToolbarTitle'", TextView.class);
		target.mToolbar = ViewFinder.findRequiredViewAsType(source, R.id.id_toolbar, "field 'mToolbar'", Toolbar.class);
		target.mTxtNewsTitle = ViewFinder.findRequiredViewAsType(source, R.id.txt_news_title, "field 'mTxtNewsTitle'", TextView.class);
		target.mTxtNewsTime = ViewFinder.findRequiredViewAsType(source, R.id.txt_news_time, "field 'mTxtNewsTime'", TextView.class);
		target.mTxtNewsInfo = ViewFinder.findRequiredViewAsType(source, R.id.txt_news_info, "field 'mTxtNewsInfo'", TextView.class);
		target.mTxtInfoType = ViewFinder.findRequiredViewAsType(source, R.id.txt_type, "field 'mTxtInfoType'", TextView.class);
	}

	@Override
	@CallSuper
	public void unbind() {
		MessageDetailActivity target = this.target;
		// A second unbind throws instead of doing nothing.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		// Nulling the fields drops the activity's references to its views.
		target.mToolbarTitle = null;
		target.mToolbar = null;
		target.mTxtNewsTitle = null;
		target.mTxtNewsTime = null;
		target.mTxtNewsInfo = null;
		target.mTxtInfoType = null;
	}
}
