/*
 * Renders each NewsListOflxBean.RowsBean as a row with board name, title and publish date, plus a
 * thumbnail. The texts go through setTextOrEmpty, so null or empty values show as "". The image
 * URL is fileViewSimpleUrl plus the row's file name, loaded by FrescoImageLoader at the size given
 * by the x180 and y134 dimensions.
 */
package com.gartenix.goldlead.adapter;

import android.text.TextUtils;

import com.gartenix.goldlead.R;
import com.gartenix.goldlead.bean.news.NewsListOflxBean;
import com.gartenix.goldlead.utils.ApiUrls;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;

import unnamed.FrescoImageLoader;

public class NewsListOfLxAdapter extends BaseQuickAdapter<NewsListOflxBean.RowsBean, BaseViewHolder> {

    public NewsListOfLxAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, NewsListOflxBean.RowsBean item) {
        bindItem(helper,item);
    }


    protected void bindItem(BaseViewHolder helper,NewsListOflxBean.RowsBean bean) {
        setTextOrEmpty(helper, R.id.tvBoradName, bean.getBoardName());
        setTextOrEmpty(helper, R.id.tvNewsName, bean.getTitle());
        setTextOrEmpty(helper, R.id.tvDate, bean.getPublishDate());
        // The file name is appended without any check; under Java string concatenation, a null
        // name is appended as the text "null".
        SimpleDraweeView draweeView = helper.getView(R.id.ivFile);
        FrescoImageLoader.loadImage(draweeView, ApiUrls.fileViewSimpleUrl + bean.getFile(),
                mContext.getResources().getDimensionPixelSize(R.dimen.x180),
                mContext.getResources().getDimensionPixelSize(R.dimen.y134));
    }

    private void setTextOrEmpty(BaseViewHolder helper, int viewId, String content) {
        if (TextUtils.isEmpty(content)) {
            content = "";
        }
        helper.setText(viewId, content);
    }
}
