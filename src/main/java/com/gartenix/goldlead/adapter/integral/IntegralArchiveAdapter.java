/*
 * Adapter for score-history rows. convert casts each item to IntegralArchiveListBean.RowsBean, and
 * bindItem shows its type, its score change and its creation time.
 */
package com.gartenix.goldlead.adapter.integral;

import android.text.TextUtils;

import com.gartenix.goldlead.R;
import com.gartenix.goldlead.bean.integral.IntegralArchiveListBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class IntegralArchiveAdapter extends BaseQuickAdapter {


    public IntegralArchiveAdapter(int layoutId, List data) {
        super(layoutId, data);
    }

    protected void bindItem(BaseViewHolder holder, IntegralArchiveListBean.RowsBean item) {
        // A null or empty type is stored back on the row as "" before it is shown.
        if (TextUtils.isEmpty(item.getIntegralType())) {
            item.setIntegralType("");
        }
        holder.setText(R.id.txt_integral_name, item.getIntegralType());
        // A null or empty integral shows blank. This branch also sets tvData from the row's own time.
        if (TextUtils.isEmpty(item.getIntegral())) {
            item.setIntegral("");
            holder.setText(R.id.txt_integral_num, item.getIntegral());
            holder.setText(R.id.tvData, TextUtils.isEmpty(item.getCrtTime()) ? "" : item.getCrtTime());
        } else {
            // A score of "0" is shown as is; any other non-empty value gets a plus sign, so "5"
            // shows as "+5".
            if (item.getIntegral().equals("0")) {
                holder.setText(R.id.txt_integral_num, item.getIntegral());
            } else {
                holder.setText(R.id.txt_integral_num, "+" + item.getIntegral());
            }

            // An empty time clears tvData so a recycled view does not keep the previous row's
            // date.
            if (!TextUtils.isEmpty(item.getCrtTime())) {
                holder.setText(R.id.tvData, item.getCrtTime());
            } else {
                holder.setText(R.id.tvData, "");
            }
        }
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        bindItem(helper, (IntegralArchiveListBean.RowsBean) item);
    }
}
