/*
 * Finds each bound view of CommunityFragmentNew in its inflated layout by id, stores it in the
 * matching field, and clears the same fields on unbind. The fragment keeps this object as the
 * Unbinder returned by ButterKnife.bind in createContentView and calls unbind from onDestroyView.
 * Each binding can be unbound only once.
 */
package com.gartenix.goldlead.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.gartenix.goldlead.R;

import unnamed.ViewFinder;

public class CommunityFragmentNew_ViewBinding implements Unbinder {
    /**
     * Held only until unbind; a null value afterwards marks the binding as cleared.
     */
    private CommunityFragmentNew target;

    @UiThread
    public CommunityFragmentNew_ViewBinding(CommunityFragmentNew target, View source) {
        this.target = target;

        // Every field the fragment marks with @BindView is filled here from the same ids, before
        // the fragment's setup code reads them.
        target.mTxtPostForumTitle = ViewFinder.findRequiredViewAsType(source, R.id.txt_post_forum_title, "field 'mTxtPostForumTitle'", TextView.class);
        target.mImgArrow = ViewFinder.findRequiredViewAsType(source, R.id.img_arrow, "field 'mImgArrow'", ImageView.class);
        target.mImgPublish = ViewFinder.findRequiredViewAsType(source, R.id.img_publish, "field 'mImgPublish'", ImageView.class);
        target.mRecyclerPostList = ViewFinder.findRequiredViewAsType(source, R.id.recycler_post_list, "field 'mRecyclerPostList'", RecyclerView.class);
        // The mask field is typed as a plain View, so it is looked up without a view type.
        target.mViewMaskBg = ViewFinder.findRequiredView(source, R.id.view_mask_bg, "field 'mViewMaskBg'");
        target.mCategoryRecyclerFirst = ViewFinder.findRequiredViewAsType(source, R.id.recycler_first, "field 'mCategoryRecyclerFirst'", RecyclerView.class);
        target.mCategoryRecyclerSecond = ViewFinder.findRequiredViewAsType(source, R.id.recycler_second, "field 'mCategoryRecyclerSecond'", RecyclerView.class);
        target.mCategoryRecyclerThree = ViewFinder.findRequiredViewAsType(source, R.id.recycler_three, "field 'mCategoryRecyclerThree'", RecyclerView.class);
        target.mLayoutClassify = ViewFinder.findRequiredViewAsType(source, R.id.layout_classify, "field 'mLayoutClassify'", LinearLayout.class);
        target.mImageView = ViewFinder.findRequiredViewAsType(source, R.id.img_back, "field 'mImageView'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CommunityFragmentNew target = this.target;
        // A second unbind throws, because target is cleared before the fields are.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields lets the fragment release the old views after onDestroyView.
        target.mTxtPostForumTitle = null;
        target.mImgArrow = null;
        target.mImgPublish = null;
        target.mRecyclerPostList = null;
        target.mViewMaskBg = null;
        target.mCategoryRecyclerFirst = null;
        target.mCategoryRecyclerSecond = null;
        target.mCategoryRecyclerThree = null;
        target.mLayoutClassify = null;
        target.mImageView = null;
    }
}
