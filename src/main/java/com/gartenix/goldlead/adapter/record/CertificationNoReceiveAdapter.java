/*
 * Shows certification projects that are ready to be claimed. Each row has a name, a creation date,
 * a count, a study period, and requirement and progress lines picked by setType. It also has a
 * claim image. Tapping that image is routed through addOnClickListener to the adapter's item-child
 * click callback, so the claim action lives in the screen that sets that callback.
 */
package com.gartenix.goldlead.adapter.record;

import android.text.TextUtils;

import com.gartenix.goldlead.R;
import com.gartenix.goldlead.bean.certifyarchive.CertifyArchiveListBean;
import com.gartenix.goldlead.utils.DateUtil;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class CertificationNoReceiveAdapter extends BaseQuickAdapter<CertifyArchiveListBean.RowsBean, BaseViewHolder> {
    public CertificationNoReceiveAdapter(int layoutResId, List<CertifyArchiveListBean.RowsBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CertifyArchiveListBean.RowsBean item) {
        bindNoReceiveItem(helper, item);
    }

    /**
     * Dates are parsed with DateUtil.dateFormat and reformatted with formatDate. An empty value
     * skips parsing and shows as an empty string.
     */
    protected void bindNoReceiveItem(BaseViewHolder holder, CertifyArchiveListBean.RowsBean item) {
        // 判断名称是否为空，若为空则赋值为空字符串，并设置文本
        if (TextUtils.isEmpty(item.getCertProjectName())) {
            item.setCertProjectName("");
        }
        holder.setText(R.id.txt_name, item.getCertProjectName());

        // 判断创建时间是否为空，若不为空则格式化并设置文本
        String createDate = TextUtils.isEmpty(item.getCrtTime()) ? "" : DateUtil.formatDate(DateUtil.parseTime(item.getCrtTime(), DateUtil.dateFormat));
        // The count after this shows the bare userNum, with no suffix.
        holder.setText(R.id.tv_create_time, createDate);


        // 设置人数文本
        holder.setText(R.id.people_num, item.getUserNum() + "");

        // 判断开始时间是否为空，若不为空则格式化
        String startDate = TextUtils.isEmpty(item.getStartTime()) ? "" : DateUtil.formatDate(DateUtil.parseTime(item.getStartTime(), DateUtil.dateFormat));


        // 判断结束时间是否为空，若不为空则格式化
        String endDate = TextUtils.isEmpty(item.getEndTime()) ? "" : DateUtil.formatDate(DateUtil.parseTime(item.getEndTime(), DateUtil.dateFormat));

        // 设置学习周期文本
        holder.setText(R.id.txt_period, mContext.getResources().getString(R.string.cer_condition_period, startDate, endDate));

        // 根据 SetType 设置相应文本
        if (item.getSetType() == 0) { // 学习时间
            // 学习时间要求
            String learnLength = DateUtil.formatDurationText(item.getStudyLength());
            // 学习时间结果
            String learnResult = DateUtil.formatDurationText(item.getResult1());

            // For type 0 both the required and the achieved time go through formatDurationText, so
            // both are written in the same duration style.
            holder.setText(R.id.txt_condition, mContext.getResources().getString(R.string.cer_condition_learn, learnLength));
            // Type 2 below repeats both learning strings and joins them to the exam strings with a
            // comma. A setType other than 0, 1 or 2 leaves both views unwritten, and
            // addOnClickListener is still registered for the row.
            holder.setText(R.id.txt_progress, mContext.getResources().getString(R.string.cer_result_learn, learnResult));
        } else if (item.getSetType() == 1) { // 考试成绩
            // 考试成绩要求
            holder.setText(R.id.txt_condition, mContext.getString(R.string.cer_condition_exam));
            // 考试成绩结果
            holder.setText(R.id.txt_progress, mContext.getResources().getString(R.string.cer_result_exam, item.getResult2() + ""));
        } else if (item.getSetType() == 2) { // 学习时间和考试成绩
            // 学习时间要求
            String learnLength = DateUtil.formatDurationText(item.getStudyLength());
            // 学习时间结果
            String learnResult = DateUtil.formatDurationText(item.getResult1());

            // 设置学习时间和考试成绩的要求
            holder.setText(R.id.txt_condition, mContext.getResources().getString(R.string.cer_condition_learn, learnLength) + "," + mContext.getString(R.string.cer_condition_exam));
            // 设置学习时间和考试成绩的结果
            holder.setText(R.id.txt_progress, mContext.getResources().getString(R.string.cer_result_learn, learnResult) + "," +
                    mContext.getResources().getString(R.string.cer_result_exam, item.getResult2() + ""));
        }

        // 添加点击事件监听器，当点击 "img_receive" 图片时触发
        holder.addOnClickListener(R.id.img_receive);
    }
}
