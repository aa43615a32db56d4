/*
 * Shows the user's exams as rows of name, start time and score, all written as plain text with no
 * parsing or formatting.
 */
package com.gartenix.goldlead.adapter.record;

import android.text.TextUtils;
import android.widget.TextView;

import com.gartenix.goldlead.R;
import com.gartenix.goldlead.bean.record.MyExamListBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class MyExamListAdapter extends BaseQuickAdapter<MyExamListBean.RowsBean, BaseViewHolder> {
    public MyExamListAdapter(int layoutResId, List<MyExamListBean.RowsBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MyExamListBean.RowsBean item) {
        bindExamItem(helper, item);
    }

    /**
     * Each field that is null or empty is first set to an empty string in the bean. Each view is
     * then cast to TextView and set directly rather than through the holder's setText.
     */
    protected void bindExamItem(BaseViewHolder holder, MyExamListBean.RowsBean item) {
        // 设置考试名称文本
        if (TextUtils.isEmpty(item.getExamName())) {
            item.setExamName("");
        }
        ((TextView) holder.getView(R.id.tv_name)).setText(item.getExamName());

        // 设置考试开始时间文本
        if (TextUtils.isEmpty(item.getExamTime())) {
            item.setExamTime("");
        }
        ((TextView) holder.getView(R.id.tv_exam_start_time)).setText(item.getExamTime());

        // 设置考试分数文本
        if (TextUtils.isEmpty(item.getExamScore())) {
            // The score is text here, so an empty score shows as a blank rather than 0.
            item.setExamScore("");
        }
        ((TextView) holder.getView(R.id.tv_exam_score)).setText(item.getExamScore());
    }
}
