/*
 * Lists ExamSortBean items, each row showing the name and the creation time reformatted as
 * yyyy-MM-dd through DateUtil; convert delegates to bindView, which subclasses can override.
 */
package com.gartenix.goldlead.adapter.exam;

import android.text.TextUtils;

import com.gartenix.goldlead.R;
import com.gartenix.goldlead.bean.exam.ExamSortBean;
import com.gartenix.goldlead.utils.DateUtil;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class RushLevelAdapter extends BaseQuickAdapter<ExamSortBean, BaseViewHolder> {
    public RushLevelAdapter(int layoutResId, List<ExamSortBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ExamSortBean item) {
        bindView(helper, item);
    }

    protected void bindView(BaseViewHolder holder, ExamSortBean data) {
        // A null or empty name is replaced with "" on the bean itself, so the list item is
        // changed, not just the row.
        if (TextUtils.isEmpty(data.getName()))
            data.setName("");
        holder.setText(R.id.rush_level_title, data.getName());
        holder.setText(R.id.rush_level_time, DateUtil.formatDate(DateUtil.parseDate(data.getCrtTime()), "yyyy-MM-dd"));
    }
}
