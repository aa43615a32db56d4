/*
 * Shows rush records with a sequence name, a start time and the points earned. The start time is
 * parsed with DateUtil.dateMinuteFormat and shown through formatDateTime, so minutes are kept. The
 * points line is built from plain and coloured spans.
 */
package com.gartenix.goldlead.adapter.record;

import android.text.SpannableStringBuilder;
import android.text.TextUtils;

import com.gartenix.goldlead.R;
import com.gartenix.goldlead.bean.record.RushRecordListBean;
import com.gartenix.goldlead.utils.DateUtil;
import com.gartenix.goldlead.utils.util.SpanUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import skin.support.content.res.SkinCompatResources;

public class RushRecordAdapter extends BaseQuickAdapter<RushRecordListBean.RowsBean, BaseViewHolder> {
    public RushRecordAdapter(int layoutResId, List<RushRecordListBean.RowsBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, RushRecordListBean.RowsBean item) {
        bindRushItem(helper, item);
    }

    protected void bindRushItem(BaseViewHolder holder, RushRecordListBean.RowsBean item) {
        // 判断记录名称是否为空，若为空则赋值为空字符串，并设置文本
        if (TextUtils.isEmpty(item.getSequenceName())) {
            item.setSequenceName("");
        }
        // A null name is stored back as an empty string before it is shown.
        holder.setText(R.id.record_name, item.getSequenceName()); // 设置记录名称文本

        // 判断开始时间是否为空，若不为空则格式化并设置文本
        String startTime = TextUtils.isEmpty(item.getRushStartTime()) ? "" : DateUtil.formatDateTime(DateUtil.parseTime(item.getRushStartTime(), DateUtil.dateMinuteFormat));
        // An empty start time skips parsing and shows as an empty string.
        holder.setText(R.id.rush_time, startTime); // 设置开始时间文本

        // 判断积分是否为空，若为空则设置空文本，否则设置带颜色的文本
        if (TextUtils.isEmpty(item.getIntegral())) {
            // An empty integral gives a blank line, not "获得分".
            holder.setText(R.id.rush_integral, ""); // 设置空文本
        } else {
            // 构建带颜色的积分文本
            SpanUtils.SpanBuilder integralSpan = SpanUtils.of(item.getIntegral() + "");
            // The colour is taken from SkinCompatResources, so the number follows the active skin.
            integralSpan.setForegroundColor(SkinCompatResources.getInstance().getColor(R.color.rush_record_integral_color));

            // For integral "20" the text becomes 获得20分, with only 20 coloured.
            SpannableStringBuilder ssb = new SpannableStringBuilder("获得");
            ssb.append(integralSpan.build());
            ssb.append("分");

            holder.setText(R.id.rush_integral, ssb); // 设置积分文本
        }
    }
}
