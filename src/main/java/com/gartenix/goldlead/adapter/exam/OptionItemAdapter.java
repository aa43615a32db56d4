/*
 * Binds one answer option per row: a letter from the row position (0 gives A, 2 gives C), the
 * option text, backgrounds and colours fetched through SkinCompatResources, and the bean's select
 * flag copied onto the row's views. ExamPagerAdapter changes those flags and then rebinds, so the
 * row follows the bean.
 */
package com.gartenix.goldlead.adapter.exam;

import android.content.Context;
import android.widget.TextView;

import com.gartenix.goldlead.R;
import com.gartenix.goldlead.bean.exam.OptionItemBean;
import com.gartenix.goldlead.view.BaseRecyclerAdapter;

import java.text.ParseException;
import java.util.List;

import skin.support.content.res.SkinCompatResources;

public class OptionItemAdapter extends BaseRecyclerAdapter<OptionItemBean> {

    public OptionItemAdapter(Context mContext, List<OptionItemBean> mData, int mLayoutResId) {
        super(mContext, mData, mLayoutResId);
    }

    @Override
    public void convert(BaseViewHolder2 holder2, OptionItemBean optionItemBean, int position) throws ParseException {
        ((TextView) holder2.findView(R.id.option_num)).setText(String.valueOf((char) (position + 'A'))); // int 转 char
        ((TextView) holder2.findView(R.id.option_text)).setText(optionItemBean.getOptionText());

        // Backgrounds come from SkinCompatResources on every bind rather than being cached in the row.
        holder2.findView(R.id.option_layout).setBackground(SkinCompatResources.getInstance().getDrawable(R.drawable.exam_background_bg));
        holder2.findView(R.id.option_num).setBackground(SkinCompatResources.getInstance().getDrawable(R.drawable.exam_option_num_bg));
        ((TextView) holder2.findView(R.id.option_text)).setTextColor(SkinCompatResources.getInstance().getColor(R.drawable.exam_option_content_txt_bg));

        // Selected state is applied to all three views after their backgrounds are set, so any
        // selected-state drawable they now hold reflects the bean.
        holder2.findView(R.id.option_layout).setSelected(optionItemBean.isSelect());
        holder2.findView(R.id.option_num).setSelected(optionItemBean.isSelect());
        holder2.findView(R.id.option_text).setSelected(optionItemBean.isSelect());

        // Both branches set a colour, so a recycled row never keeps the number colour of the row
        // bound before it.
        if (optionItemBean.isSelect()) {
            ((TextView) holder2.findView(R.id.option_num)).setTextColor(SkinCompatResources.getInstance().getColor(R.color.colorWhite));
        } else {
            ((TextView) holder2.findView(R.id.option_num)).setTextColor(SkinCompatResources.getInstance().getColor(R.color.main_color));
        }
    }
}
