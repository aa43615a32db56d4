/*
 * Shows the study archive: a type label, a name, a start date and a study duration for each entry.
 * studyType 1 gets the plan label and a visible arrow; any other value gets the course label and
 * no arrow. Dates are parsed with DateUtil.dateFormat and reformatted by formatDate, and the
 * duration comes from formatDuration.
 */
package com.gartenix.goldlead.adapter.record;

import android.text.TextUtils;
import android.view.View;

import com.gartenix.goldlead.R;
import com.gartenix.goldlead.bean.integral.StudyArchiveListBean;
import com.gartenix.goldlead.utils.DateUtil;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class StudyArchiveAdapter extends BaseQuickAdapter<StudyArchiveListBean.RowsBean, BaseViewHolder> {

    public StudyArchiveAdapter(int layoutResId, List<StudyArchiveListBean.RowsBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, StudyArchiveListBean.RowsBean item) {
        bindStudyItem(helper, item);
    }

    /**
     * Both branches set the arrow's visibility because row views are reused and would otherwise
     * keep the previous row's state.
     */
    protected void bindStudyItem(BaseViewHolder holder, StudyArchiveListBean.RowsBean item) {
        // 根据学习类型设置文本
        if (item.getStudyType() == 1) {
            // 学习计划
            holder.setText(R.id.txt_type, mContext.getResources().getString(R.string.study_archive_plan_type));
            holder.getView(R.id.img_arrow).setVisibility(View.VISIBLE);
        } else {
            // 非学习计划
            holder.setText(R.id.txt_type, mContext.getResources().getString(R.string.study_archive_course_type));
            // GONE also removes the arrow's space from the row layout, unlike INVISIBLE.
            holder.getView(R.id.img_arrow).setVisibility(View.GONE);
        }

        // 判断计划名称是否为空，若为空则赋值为空字符串，并设置文本
        if (TextUtils.isEmpty(item.getStudyName())) {
            item.setStudyName("");
        }
        // The name has already been stored back as an empty string if it was null.
        holder.setText(R.id.txt_plan_name, item.getStudyName());

        // 判断开始时间是否为空，若不为空则进行格式化，并设置文本
        String startDate = TextUtils.isEmpty(item.getStartTime())
                ? ""
                : DateUtil.formatDate(DateUtil.parseTime(item.getStartTime(), DateUtil.dateFormat));
        // The start date is an empty string when no start time is given, because parsing is
        // skipped.
        holder.setText(R.id.txt_start_time, startDate);

        // 设置学习时长文本
        holder.setText(R.id.txt_learn_length, DateUtil.formatDuration(item.getStudyLong()));
    }

}
