/*
 * Binds ExamListBean rows: a title built from name and name3, the crtTime3 date formatted as
 * year-month-day, and a count.
 */
package com.gartenix.goldlead.adapter.exam;

import android.text.TextUtils;

import com.gartenix.goldlead.R;
import com.gartenix.goldlead.bean.exam.ExamListBean;
import com.gartenix.goldlead.utils.DateUtil;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class PlatformRushLevelAdapter extends BaseQuickAdapter {

    protected void bindLevel(BaseViewHolder baseViewHolder, ExamListBean.RowsBean data) {
        // A null or empty name is replaced by "" in the bean, so the concatenated title never
        // starts with "null".
        if (TextUtils.isEmpty(data.getName())) {
            data.setName("");
        }
        // name3 is appended after three spaces by string concatenation, or nothing when it is null.
        baseViewHolder.setText(R.id.rush_level_title, data.getName() + "   " + (data.getName3() == null ? "" : data.getName3()));
        baseViewHolder.setText(R.id.rush_level_time, DateUtil.formatDate(DateUtil.parseDate(data.getCrtTime3()), "yyyy-MM-dd"));
        baseViewHolder.setText(R.id.rush_level_num, data.getCount() + "");
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, Object o) {
        bindLevel(baseViewHolder, (ExamListBean.RowsBean) o);
    }

    /**
     * Passes 0 as the layout id; because it is protected, only this package or a subclass can call
     * it.
     */
    protected PlatformRushLevelAdapter() {
        super(0);
    }
}
