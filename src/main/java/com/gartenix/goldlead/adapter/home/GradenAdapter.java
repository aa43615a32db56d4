/*
 * Binds garden rows into a BaseQuickAdapter list. convert casts each item to GardenBean.RowsBean
 * and hands it to bindGarden, which fills the name, the two counters and a thumbnail.
 */
package com.gartenix.goldlead.adapter.home;

import com.gartenix.goldlead.R;
import com.gartenix.goldlead.bean.home.GardenBean;
import com.gartenix.goldlead.utils.ApiUrls;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;

import unnamed.FrescoImageLoader;

public  class GradenAdapter extends BaseQuickAdapter {
    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        bindGarden(helper, (GardenBean.RowsBean) item);
    }

    public GradenAdapter(int layoutId) {
        super(layoutId);
    }

    protected void bindGarden(BaseViewHolder helper, GardenBean.RowsBean item){
        // A null name is shown as an empty string rather than passed to setText.
        helper.setText(R.id.tvName, item.getName() == null ? "" : item.getName());
        // Concatenating with "" turns each count into text before it reaches setText.
        helper.setText(R.id.tvNum, "" + item.getSeeCount());
        helper.setText(R.id.tv_study_num, "" + item.getStudyCount());
        SimpleDraweeView file = helper.getView(R.id.ivFile);
        // The image URL is the shared file-view base URL followed by the row's file id, loaded at
        // the x320 by y190 dimension sizes.
        FrescoImageLoader.loadImage((SimpleDraweeView) helper.getView(R.id.ivFile), ApiUrls.fileViewSimpleUrl + item.getFid(), mContext.getResources().getDimensionPixelSize(R.dimen.x320) , mContext.getResources().getDimensionPixelSize(R.dimen.y190));
    }
}
