/*
 * Shows each AppraisingShowHomeListBean.RowsBean as a cover image. convert hands the row to
 * bindItem, which loads lusBaseUrl plus the row's img_url into the SimpleDraweeView through
 * FrescoImageLoader.
 */
package com.gartenix.goldlead.adapter;

import android.support.annotation.Nullable;

import com.gartenix.goldlead.R;
import com.gartenix.goldlead.bean.appraising.AppraisingShowHomeListBean;
import com.gartenix.goldlead.utils.ApiUrls;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

import unnamed.FrescoImageLoader;

public class EvaluationListAdapter extends BaseQuickAdapter<AppraisingShowHomeListBean.RowsBean, BaseViewHolder>{

    public EvaluationListAdapter(int layoutResId, @Nullable List<AppraisingShowHomeListBean.RowsBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, AppraisingShowHomeListBean.RowsBean item) {
       bindItem(helper,item);
    }

    protected void bindItem(BaseViewHolder helper,AppraisingShowHomeListBean.RowsBean rowsBean){
       SimpleDraweeView draweeView = helper.getView(R.id.img_cover);
        // The requested size comes from the x750 and y260 dimension resources. The width uses
        // getDimensionPixelSize, which rounds, while the height uses getDimensionPixelOffset,
        // which truncates.
        FrescoImageLoader.loadImage(draweeView, ApiUrls.lusBaseUrl+rowsBean.getImg_url(), mContext.getResources().getDimensionPixelSize(R.dimen.x750),
                mContext.getResources().getDimensionPixelOffset(R.dimen.y260));

    }
}
