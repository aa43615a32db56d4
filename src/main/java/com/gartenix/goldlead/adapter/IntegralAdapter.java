/*
 * Binds each IntegralArchiveListBean.RowsBean to a row showing its creation time and integral
 * value; empty values are shown as an empty string.
 */
package com.gartenix.goldlead.adapter;

import android.text.TextUtils;

import com.gartenix.goldlead.R;
import com.gartenix.goldlead.bean.integral.IntegralArchiveListBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class IntegralAdapter extends BaseQuickAdapter<IntegralArchiveListBean.RowsBean, BaseViewHolder> {
    @Override
    protected void convert(BaseViewHolder helper, IntegralArchiveListBean.RowsBean item) {
        bindItem(helper,item);
    }


    protected void bindItem(BaseViewHolder helper,IntegralArchiveListBean.RowsBean bean) {
        setTextOrEmpty(helper, R.id.tv_date, bean.getCrtTime());
        setTextOrEmpty(helper, R.id.tvLevelScore, bean.getIntegral());
    }

    private void setTextOrEmpty(BaseViewHolder helper, int viewId, String content) {
        if (TextUtils.isEmpty(content)) {
            content = "";
        }
        helper.setText(viewId, content);
    }

    /**
     * Protected, so only subclasses or classes in this package can create it; the layout id passed
     * to the superclass is 0.
     */
    protected IntegralAdapter() {
        super(0);
    }

}
