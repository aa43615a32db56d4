/*
 * Renders study plan rows with name, course count, completion count, description, a coloured
 * learning-status label and the publish date. A status of 1 shows the in-progress label, 2 shows
 * finished, and any other value shows not started. The selectedPosition field is reset to 0
 * whenever new data is loaded, which also refreshes the whole list.
 */
package com.gartenix.goldlead.adapter.plan;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.widget.TextView;

import com.gartenix.goldlead.R;
import com.gartenix.goldlead.bean.plan.PlanListBean;
import com.gartenix.goldlead.utils.DateUtil;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class PlanListAdapter extends BaseQuickAdapter<PlanListBean.RowsBean, BaseViewHolder> {

    private int selectedPosition= -1;

    public PlanListAdapter(Context mContext, int layoutResId, List data) {
        super(layoutResId, data);
        this.mContext = mContext;
    }

    @Override
    protected void convert(final BaseViewHolder holder, PlanListBean.RowsBean item) {
        fillItem(holder,(PlanListBean.RowsBean)item);
    }

    protected void fillItem(BaseViewHolder holder, PlanListBean.RowsBean item){
        if (TextUtils.isEmpty(item.getPlanName())){
            item.setPlanName("");
        }
        holder.setText(R.id.txt_plan_name,item.getPlanName());
        // The "" prefix turns the int into a String so it is not read as a resource id.
        holder.setText(R.id.txt_course_count,""+item.getClassNum());
        // The completion count is followed by a fixed suffix written in the code itself, not taken
        // from string resources.
        holder.setText(R.id.txt_study_num,item.getOverNum()+"人完成");
        if (TextUtils.isEmpty(item.getMark())){
            item.setMark("");
        }
        holder.setText(R.id.tv_content,item.getMark());
        // The TextView is fetched once because its colour is set on it directly, while its text
        // goes through the holder.
        TextView txtStatus = holder.getView(R.id.txt_study_status);
        // Every branch sets both text and colour, so a recycled row never keeps another plan's
        // status colour.
        if (item.getLeanPlanStatus() ==1){
            holder.setText(R.id.txt_study_status,mContext.getResources().getString(R.string.plan_learning));
            txtStatus.setTextColor(ContextCompat.getColor(mContext,R.color.color_f45544));
        }else if (item.getLeanPlanStatus() == 2){
            holder.setText(R.id.txt_study_status,mContext.getResources().getString(R.string.plan_finish));
            txtStatus.setTextColor(ContextCompat.getColor(mContext,R.color.text_color_81d07f));
        }else {
            holder.setText(R.id.txt_study_status,mContext.getResources().getString(R.string.plan_un_start));
            txtStatus.setTextColor(ContextCompat.getColor(mContext,R.color.text_color_8c8c8c));
        }

        // The publish time uses DateUtil's date-only pattern rather than the minute pattern; an
        // empty time shows blank.
        holder.setText(R.id.tv_time,!TextUtils.isEmpty(item.getPublishTime()) ?
                DateUtil.formatDate(DateUtil.parse2(item.getPublishTime(), DateUtil.dateFormat)) : "");

    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
        notifyDataSetChanged();
    }

    @Override
    public void setNewData(List data) {
        super.setNewData(data);
        // This is called after the base class has swapped mData, so index 0 refers to the first
        // new row; the notify also redraws every row.
        setSelectedPosition(0);
    }
}
