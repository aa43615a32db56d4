/*
 * Binds exam rows. Each row shows the name, begin and finish times, duration in minutes and total
 * score, then styles a status label and the action button tv_canjiakaoshi from the exam state.
 * States 1 to 3 label the button join_exam, and only state 3 uses the active join background.
 * States 4 and 5 label it look_exam_rank and use the rank background only when issue is 1. Button
 * taps reach the adapter's child click listener through addOnClickListener.
 */
package com.gartenix.goldlead.adapter.onlineexam;

import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.widget.TextView;

import com.gartenix.goldlead.R;
import com.gartenix.goldlead.bean.onlineexam.ExamListBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class ExamListAdapter extends BaseQuickAdapter<ExamListBean.RowsBean, BaseViewHolder> {
    @Override
    protected void convert(BaseViewHolder helper, ExamListBean.RowsBean item) {
        bindItem(helper, (ExamListBean.RowsBean) item);
    }

    public ExamListAdapter(int layoutResId, List data) {
        super(layoutResId, data);
    }

    protected void bindItem(BaseViewHolder helper, ExamListBean.RowsBean bean) {
        // Registering the child click lets the host tell button taps from row taps. It runs on
        // every bind, so recycled rows keep it.
        helper.addOnClickListener(R.id.tv_canjiakaoshi);
        // Empty name and times are written back into the bean as "" before being displayed.
        if (TextUtils.isEmpty(bean.getName())) {
            bean.setName("");
        }
        ((TextView)helper.getView(R.id.tv_name)).setText(bean.getName());
        // Times are shown as received, after a fixed label and two spaces. Duration gets the unit
        // 分钟 and total score gets 分, both appended to whatever the getters return.
        if (TextUtils.isEmpty(bean.getBeginTime())) {
            bean.setBeginTime("");
        }
        ((TextView)helper.getView(R.id.tv_begin_time)).setText("开考时间: "+"  "+bean.getBeginTime());
        if (TextUtils.isEmpty(bean.getFinishTime())) {
            bean.setFinishTime("");
        }
        ((TextView)helper.getView(R.id.tv_end_time)).setText("结束时间: "+"  "+bean.getFinishTime());
        ((TextView)helper.getView(R.id.tv_duration)).setText(bean.getTotalTime()+"分钟");
        ((TextView)helper.getView(R.id.tv_all_score)).setText(bean.getTotalMark()+"分");

        // The state picks the status text, its colour and background, and the button background. A
        // state outside 1 to 5 matches no case, so those views keep whatever a recycled row last
        // set.
        switch (bean.getState()){
            // State 1 keeps the join_exam label but uses cant_join_exam_btn_bg for the button.
            case 1:
                //正在编辑
                ((TextView)helper.getView(R.id.tv_is_begin)).setText(mContext.getString(R.string.edit_exam_status));
                ((TextView)helper.getView(R.id.tv_is_begin)).setTextColor(ContextCompat.getColor(mContext,R.color.exam_edit_status_bg_color));
                ((TextView)helper.getView(R.id.tv_is_begin)).setBackground(ContextCompat.getDrawable(mContext,R.drawable.exam_edit_status_bg));
                ((TextView)helper.getView(R.id.tv_canjiakaoshi)).setBackground(ContextCompat.getDrawable(mContext,R.drawable.cant_join_exam_btn_bg));
                ((TextView)helper.getView(R.id.tv_canjiakaoshi)).setText(mContext.getString(R.string.join_exam));
                break;
            // State 2 has its own wait colour and background but the same inactive button as state
            // 1.
            case 2:
                //等待考试
                ((TextView)helper.getView(R.id.tv_is_begin)).setText(mContext.getString(R.string.wait_exam_status));
                ((TextView)helper.getView(R.id.tv_is_begin)).setTextColor(ContextCompat.getColor(mContext,R.color.exam_wait_status_bg_color));
                ((TextView)helper.getView(R.id.tv_is_begin)).setBackground(ContextCompat.getDrawable(mContext,R.drawable.exam_wait_status_bg));
                ((TextView)helper.getView(R.id.tv_canjiakaoshi)).setBackground(ContextCompat.getDrawable(mContext,R.drawable.cant_join_exam_btn_bg));
                ((TextView)helper.getView(R.id.tv_canjiakaoshi)).setText(mContext.getString(R.string.join_exam));
                break;
            // State 3 is the only case that gives the button join_exam_btn_bg.
            case 3:
                //考试开始
                ((TextView)helper.getView(R.id.tv_is_begin)).setText(mContext.getString(R.string.start_exam_status));
                ((TextView)helper.getView(R.id.tv_is_begin)).setTextColor(ContextCompat.getColor(mContext,R.color.exam_status_bg_color));
                ((TextView)helper.getView(R.id.tv_is_begin)).setBackground(ContextCompat.getDrawable(mContext,R.drawable.exam_status_bg));
                ((TextView)helper.getView(R.id.tv_canjiakaoshi)).setBackground(ContextCompat.getDrawable(mContext,R.drawable.join_exam_btn_bg));
                ((TextView)helper.getView(R.id.tv_canjiakaoshi)).setText(mContext.getString(R.string.join_exam));
                break;
            // State 4 reuses state 1's status colour and background, with judging text.
            case 4:
                //正在判卷
                ((TextView)helper.getView(R.id.tv_is_begin)).setText(mContext.getString(R.string.judgment_exam_status));
                ((TextView)helper.getView(R.id.tv_is_begin)).setTextColor(ContextCompat.getColor(mContext,R.color.exam_edit_status_bg_color));
                ((TextView)helper.getView(R.id.tv_is_begin)).setBackground(ContextCompat.getDrawable(mContext,R.drawable.exam_edit_status_bg));

                // From here the button text changes to look_exam_rank, set through the helper
                // instead of a cast.
                helper.setText(R.id.tv_canjiakaoshi,mContext.getString(R.string.look_exam_rank));
                // issue 1 gives the rank button item_exam_rank_bg. Any other value gives it the
                // inactive background.
                if(bean.getIssue() == 1) {
                    ((TextView) helper.getView(R.id.tv_canjiakaoshi)).setBackground(ContextCompat.getDrawable(mContext, R.drawable.item_exam_rank_bg));
                }else{
                    ((TextView) helper.getView(R.id.tv_canjiakaoshi)).setBackground(ContextCompat.getDrawable(mContext, R.drawable.cant_join_exam_btn_bg));
                }
                break;
            // State 5 matches state 4 in everything but the status text.
            case 5:
                //考试结束
                ((TextView)helper.getView(R.id.tv_is_begin)).setText(mContext.getString(R.string.finish_exam_status));
                ((TextView)helper.getView(R.id.tv_is_begin)).setTextColor(ContextCompat.getColor(mContext,R.color.exam_edit_status_bg_color));
                ((TextView)helper.getView(R.id.tv_is_begin)).setBackground(ContextCompat.getDrawable(mContext,R.drawable.exam_edit_status_bg));

                helper.setText(R.id.tv_canjiakaoshi,mContext.getString(R.string.look_exam_rank));
                if(bean.getIssue() == 1) {
                    ((TextView) helper.getView(R.id.tv_canjiakaoshi)).setBackground(ContextCompat.getDrawable(mContext, R.drawable.item_exam_rank_bg));
                }else{
                    ((TextView) helper.getView(R.id.tv_canjiakaoshi)).setBackground(ContextCompat.getDrawable(mContext, R.drawable.cant_join_exam_btn_bg));
                }
                break;
        }
    }
}
