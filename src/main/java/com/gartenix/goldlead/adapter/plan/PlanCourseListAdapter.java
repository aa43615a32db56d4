/*
 * Shows a study plan's contents as a mixed list with two row kinds: courses (type 1) with a
 * completion icon or a progress ring, and exams (type 2) with name, time range, pass result and
 * attempt count. BaseMultiItemQuickAdapter picks the layout from each item's type, and fillItem
 * switches on the holder's view type to fill the matching views. Both kinds share one bean class
 * that carries both sets of fields.
 */
package com.gartenix.goldlead.adapter.plan;

import android.text.TextUtils;
import android.view.View;

import com.gartenix.goldlead.R;
import com.gartenix.goldlead.bean.plan.PlanDetailBean;
import com.gartenix.goldlead.view.ProgressCircle;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class PlanCourseListAdapter extends BaseMultiItemQuickAdapter {

    public PlanCourseListAdapter(List data) {
        super(data);
        // These two keys are the only item types registered here, so item types must use exactly
        // these values.
        addItemType(1, R.layout.item_plan_detail_course);
        addItemType(2, R.layout.item_study_plan_exam);
    }

    @Override
    protected void convert(final BaseViewHolder holder, Object item) {
        // Every item is cast to RowsBeanX whatever its type.
        fillItem(holder,(PlanDetailBean.CourseBean.RowsBeanX) item);
    }

    protected void fillItem(BaseViewHolder holder, PlanDetailBean.CourseBean.RowsBeanX item){
        switch (holder.getItemViewType()){
            case 1:
                if (TextUtils.isEmpty(item.getName())){
                    item.setName("");
                }
                holder.setText(R.id.tv_course_name,item.getName());

                // Exactly 1 shows the finished icon and exactly 0 shows the unfinished icon; any
                // other value is drawn as a percentage in the ring.
                if (item.getLearnBili() == 1){
                    holder.setImageResource(R.id.img_plan_course_status,R.mipmap.ic_study_plan_finish);
                    holder.getView(R.id.progress).setVisibility(View.GONE);
                    holder.getView(R.id.img_plan_course_status).setVisibility(View.VISIBLE);
                }else if (item.getLearnBili() ==0){
                    holder.setImageResource(R.id.img_plan_course_status,R.mipmap.ic_study_plan_unfinish);
                    holder.getView(R.id.progress).setVisibility(View.GONE);
                    holder.getView(R.id.img_plan_course_status).setVisibility(View.VISIBLE);
                }else {
                    // The icon and the ring share one slot, so each branch hides one and shows the
                    // other; this matters because rows are recycled.
                    holder.getView(R.id.img_plan_course_status).setVisibility(View.GONE);
                    ProgressCircle progressCircle = holder.getView(R.id.progress);
                    progressCircle.setVisibility(View.VISIBLE);
                    progressCircle.setIntervalWeight(mContext.getResources().getDimensionPixelOffset(R.dimen.y3));
                    progressCircle.setStrokeWeight(mContext.getResources().getDimensionPixelOffset(R.dimen.y3));
                    // The fraction is scaled and truncated, so 0.375 becomes 37.5 and then 37.
                    progressCircle.setProgressNum((int) (item.getLearnBili() * 100));
                }

                break;
            case 2:
                if (TextUtils.isEmpty(item.getExamName())){
                    item.setExamName("");
                }
                // Blank times are stored as "" so the exam row shows empty text instead of null.
                if (TextUtils.isEmpty(item.getBeginTime())){
                    item.setBeginTime("");
                }
                if (TextUtils.isEmpty(item.getFinishTime())){
                    item.setFinishTime("");
                }

                holder.setText(R.id.txt_exam_name,item.getExamName());
                holder.setText(R.id.txt_start_time,item.getBeginTime());
                holder.setText(R.id.txt_end_time,item.getFinishTime());
                // Only isPass equal to 1 shows the success text; every other value shows the
                // failure text.
                if (item.getIsPass()==1){
                    holder.setText(R.id.txt_pass_exam,mContext.getResources().getString(R.string.pass_exam_success));
                }else {
                    holder.setText(R.id.txt_pass_exam,mContext.getResources().getString(R.string.pass_exam_fail));
                }
                // Joining the count to "" passes a String, because an int would be read as a
                // resource id.
                holder.setText(R.id.txt_test_num,""+item.getTakePartInNum());
                break;
            // An item of any other type leaves its row unfilled.
            default:
                break;
        }
    }
}
