/*
 * Draws the answer card grid of an exam, one cell per AnswerBean. Each cell's look depends on two
 * things: whether its answer is flagged (flag 1) and whether it has a user answer. Flagged cells
 * show a flag icon and no number, while the others show the 1-based question number. A green
 * background means answered and a white one means unanswered.
 */
package com.gartenix.goldlead.adapter.onlineexam;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.gartenix.goldlead.R;
import com.gartenix.goldlead.bean.onlineexam.AnswerBean;
import com.gartenix.goldlead.view.BaseRecyclerAdapter;

import java.text.ParseException;
import java.util.List;

public class AnswerCardAdapter extends BaseRecyclerAdapter<AnswerBean> {

    private Context context;

    public AnswerCardAdapter(Context context, List<AnswerBean> items, int layoutIds) {
        super(context, items, layoutIds);
        this.context = context;
    }

    @Override
    public void convert(BaseViewHolder2 holder, AnswerBean item, int position) throws ParseException {
        //flag为1表示标记
        if (items.get(position).getFlag() == 1) {
            // An answered flagged cell gets the green background with the white flag icon. An
            // unanswered one gets the white background with the plain flag.
            if (!TextUtils.isEmpty(items.get(position).getUserAnswer())) {
                ((TextView) holder.findView(R.id.number)).setBackground(ContextCompat.getDrawable(mContext, R.drawable.answer_shape_green));
                ((ImageView) holder.findView(R.id.img_flag)).setImageDrawable(ContextCompat.getDrawable(mContext,R.mipmap.ic_exam_bottom_flag_white));

            } else {
                ((TextView) holder.findView(R.id.number)).setBackground(ContextCompat.getDrawable(mContext, R.drawable.answer_shape_white));
                ((ImageView) holder.findView(R.id.img_flag)).setImageDrawable(ContextCompat.getDrawable(mContext,R.mipmap.ic_exam_bottom_flag));
            }
            ((TextView) holder.findView(R.id.number)).setText("");
            ((ImageView) holder.findView(R.id.img_flag)).setVisibility(View.VISIBLE);
        } else {
            ((ImageView) holder.findView(R.id.img_flag)).setVisibility(View.GONE);
            // For unflagged cells the text colour is set in both branches (white on green, grey on
            // white), so a reused view never keeps the wrong colour. Position 0 shows "1".
            if (!TextUtils.isEmpty(items.get(position).getUserAnswer())) {
                ((TextView) holder.findView(R.id.number)).setBackground(ContextCompat.getDrawable(mContext, R.drawable.answer_shape_green));
                ((TextView) holder.findView(R.id.number)).setTextColor(ContextCompat.getColor(mContext, R.color.White));

            } else {
                ((TextView) holder.findView(R.id.number)).setBackground(ContextCompat.getDrawable(mContext, R.drawable.answer_shape_white));
                ((TextView) holder.findView(R.id.number)).setTextColor(ContextCompat.getColor(mContext, R.color.text_color_696969));
            }
            ((TextView) holder.findView(R.id.number)).setText(String.valueOf(position + 1));

        }
    }
}
