/*
 * Shows the entries inside one study archive item: a course name, a learning date and a duration.
 * The date is parsed with DateUtil.dateFormat and reformatted by formatDate, and the duration is
 * formatted by formatDuration.
 */
package com.gartenix.goldlead.adapter.record;

import android.text.TextUtils;

import com.gartenix.goldlead.R;
import com.gartenix.goldlead.bean.integral.StudyArchiveDetailBean;
import com.gartenix.goldlead.utils.DateUtil;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class StudyArchiveDetailAdapter extends BaseQuickAdapter<StudyArchiveDetailBean.RowsBean, BaseViewHolder> {
    public StudyArchiveDetailAdapter(int layoutResId, List<StudyArchiveDetailBean.RowsBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, StudyArchiveDetailBean.RowsBean item) {
        bindStudyDetailItem(helper, item);
    }

    /**
     * The name is written back as an empty string when it is null or empty.
     */
    protected void bindStudyDetailItem(BaseViewHolder holder, StudyArchiveDetailBean.RowsBean item) {
        if (TextUtils.isEmpty(item.getStudyName())) {
            item.setStudyName("");
        }
        holder.setText(R.id.txt_course_name, item.getStudyName());

        String startDate = TextUtils.isEmpty(item.getStartTime())
                ? ""
                : DateUtil.formatDate(DateUtil.parseTime(item.getStartTime(), DateUtil.dateFormat));
        // An empty start time is not parsed and shows blank.
        holder.setText(R.id.txt_learn_date, startDate);

        // studyLong is passed straight to formatDuration; no empty check is done here.
        holder.setText(R.id.txt_learn_length, DateUtil.formatDuration(item.getStudyLong()));
    }
}
