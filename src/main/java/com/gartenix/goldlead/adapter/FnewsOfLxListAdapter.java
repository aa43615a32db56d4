/*
 * Renders each FnewsBean as a row with three texts (board name, news name and date) and a
 * thumbnail. convert delegates to bindItem. The texts pass through setTextOrEmpty, so empty values
 * show as an empty string. The image is loaded through FrescoImageLoader from fileViewSimpleUrl
 * plus the bean's file name, sized by the x180 and y134 dimensions.
 */
package com.gartenix.goldlead.adapter;

import android.text.TextUtils;

import com.gartenix.goldlead.R;
import com.gartenix.goldlead.bean.news.FnewsBean;
import com.gartenix.goldlead.utils.ApiUrls;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;

import unnamed.FrescoImageLoader;

public class FnewsOfLxListAdapter  extends BaseQuickAdapter<FnewsBean, BaseViewHolder> {

    public FnewsOfLxListAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, FnewsBean item) {
        bindItem(helper,item);
    }


    protected void bindItem(BaseViewHolder helper,FnewsBean bean) {
        setTextOrEmpty(helper, R.id.tvBoradName, bean.getBoardName());
        setTextOrEmpty(helper, R.id.tvNewsName, bean.getName());
        setTextOrEmpty(helper, R.id.tvDate, bean.getDate());
        SimpleDraweeView draweeView = helper.getView(R.id.ivFile);
        FrescoImageLoader.loadImage(draweeView, ApiUrls.fileViewSimpleUrl + bean.getFile(),
                mContext.getResources().getDimensionPixelSize(R.dimen.x180),
                mContext.getResources().getDimensionPixelSize(R.dimen.y134));
    }

    /**
     * TextUtils.isEmpty is true for both null and "", so a null field reaches setText as "".
     */
    private void setTextOrEmpty(BaseViewHolder helper, int viewId, String content) {
        if (TextUtils.isEmpty(content)) {
            content = "";
        }
        helper.setText(viewId, content);
    }
}
