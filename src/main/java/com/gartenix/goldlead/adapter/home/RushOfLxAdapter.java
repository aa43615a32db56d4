/*
 * Shows rush entries as a name with a square icon. convert casts each item to RushBean.RowsBean
 * and bindRush fills the row.
 */
package com.gartenix.goldlead.adapter.home;

import android.text.TextUtils;

import com.gartenix.goldlead.R;
import com.gartenix.goldlead.bean.home.RushBean;
import com.gartenix.goldlead.utils.ApiUrls;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;

import unnamed.FrescoImageLoader;

public class RushOfLxAdapter extends BaseQuickAdapter {
    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        bindRush(helper, (RushBean.RowsBean) item);
    }

    public RushOfLxAdapter(int layoutResId) {
        super(layoutResId);
    }

    protected void bindRush(BaseViewHolder helper, final RushBean.RowsBean item){
        if(TextUtils.isEmpty(item.getName())){
            // A null or empty name is written back as "" before display.
            item.setName("");
        }
        helper.setText(R.id.name,item.getName());
        // The icon URL is the file-view base URL followed by the entry's background path, decoded
        // at x60 by x60.
        FrescoImageLoader.loadImage((SimpleDraweeView) helper.getView(R.id.img_rush_icon), ApiUrls.fileViewSimpleUrl + item.getBgurl(), mContext.getResources().getDimensionPixelSize(R.dimen.x60), mContext.getResources().getDimensionPixelSize(R.dimen.x60));
    }
}
