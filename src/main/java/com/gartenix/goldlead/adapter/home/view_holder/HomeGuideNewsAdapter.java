/*
 * Binds news items for a quick adapter; each row shows a Fresco thumbnail plus the item's name and
 * date. The caller supplies the layout id and the starting list.
 */
package com.gartenix.goldlead.adapter.home.view_holder;

import android.text.TextUtils;

import com.gartenix.goldlead.R;
import com.gartenix.goldlead.bean.news.NewsCenterListBean;
import com.gartenix.goldlead.utils.ApiUrls;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

import unnamed.FrescoImageLoader;
import unnamed.Logger;

public class HomeGuideNewsAdapter extends BaseQuickAdapter<NewsCenterListBean, BaseViewHolder> {
    @Override
    protected void convert(BaseViewHolder helper, NewsCenterListBean item) {
        bindNews(helper, item);
    }

    public HomeGuideNewsAdapter(int layoutResId, List<NewsCenterListBean> data) {
        super(layoutResId, data);
    }

    protected void bindNews(BaseViewHolder helper, NewsCenterListBean item) {
        SimpleDraweeView newsImg = helper.getView(R.id.news_img);
        // The thumbnail URL is the alternate base URL plus the item's relative src, requested at
        // the x220 by y164 dimension size.
        FrescoImageLoader.loadImage(newsImg, ApiUrls.lusBaseUrlAlt + item.getSrc(),
                mContext.getResources().getDimensionPixelSize(R.dimen.x220),
                mContext.getResources().getDimensionPixelSize(R.dimen.y164));
       Logger.error(ApiUrls.lusBaseUrl + item.getSrc());
        setTextOrEmpty(helper, R.id.news_title, item.getName());
        setTextOrEmpty(helper, R.id.news_time, item.getDate());
    }

    /**
     * Null or empty text is shown as an empty string, so a recycled row never keeps the previous
     * item's text.
     */
    private void setTextOrEmpty(BaseViewHolder helper, int viewId, String textSpan) {
        helper.setText(viewId, TextUtils.isEmpty(textSpan) ? "" : textSpan);
    }
}
