/*
 * Binds each NewsCenterListBean to a text-only row, with its name as the title and its date as the
 * time. convert delegates to bindItem. bindItem first rewrites a null or empty name or date to ""
 * on the bean itself, so later reads of that bean also see "".
 */
package com.gartenix.goldlead.adapter;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.gartenix.goldlead.R;
import com.gartenix.goldlead.bean.news.NewsCenterListBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class NewsListNoPicAdapter extends BaseQuickAdapter<NewsCenterListBean, BaseViewHolder> {

    public NewsListNoPicAdapter(@LayoutRes int layoutResId, @Nullable List<NewsCenterListBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, NewsCenterListBean item) {
        bindItem(helper,item);
    }


    protected void bindItem(BaseViewHolder helper,NewsCenterListBean bean) {
        if (TextUtils.isEmpty(bean.getName())) {
            bean.setName("");
        }
        if (TextUtils.isEmpty(bean.getDate())) {
            bean.setDate("");
        }
        helper.setText(R.id.news_title, bean.getName());
        helper.setText(R.id.news_time, bean.getDate());
    }
}
