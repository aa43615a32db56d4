/*
 * Binds exam archive rows: the exam name, the exam date reformatted to year-month-day, the total
 * mark and the score obtained.
 */
package com.gartenix.goldlead.adapter.exam;

import android.text.TextUtils;

import com.gartenix.goldlead.R;
import com.gartenix.goldlead.bean.integral.ExamArchiveListBean;
import com.gartenix.goldlead.utils.DateUtil;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class ExamArchiveAdapter extends BaseQuickAdapter {
    public ExamArchiveAdapter(int layoutResId, List data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, Object o) {
        bindArchive(baseViewHolder, (ExamArchiveListBean.RowsBean) o);
    }

    protected void bindArchive(BaseViewHolder baseViewHolder, ExamArchiveListBean.RowsBean data) {
        if (TextUtils.isEmpty(data.getExamName())) {
            data.setExamName("");
        }
        baseViewHolder.setText(R.id.txt_exam_name, data.getExamName());
        // A null time becomes "" in the bean before DateUtil parses it. The parsed date is then
        // formatted as yyyy-MM-dd, which leaves out any time of day.
        if (TextUtils.isEmpty(data.getExamTime())) {
            data.setExamTime("");
        }
        baseViewHolder.setText(R.id.item_exam_time, DateUtil.formatDate(DateUtil.parseDate(data.getExamTime()), "yyyy-MM-dd"));
        // Both numbers are appended to "" so they display in their string form, whatever their
        // type.
        baseViewHolder.setText(R.id.item_exam_all_score, data.getTotalMark() + "");
        baseViewHolder.setText(R.id.item_exam_score, data.getExamScore() + "");
    }
}
