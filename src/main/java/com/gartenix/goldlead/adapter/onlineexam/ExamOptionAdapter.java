/*
 * Binds the answer options of a question. Each row gets a letter from its position plus the option
 * text, and the item's select flag drives the selected state of the row, the letter and the text,
 * along with the letter's colour.
 */
package com.gartenix.goldlead.adapter.onlineexam;

import android.content.Context;
import android.widget.TextView;

import com.gartenix.goldlead.R;
import com.gartenix.goldlead.bean.onlineexam.ExamBean;
import com.gartenix.goldlead.view.BaseRecyclerAdapter;

import java.text.ParseException;
import java.util.List;

import skin.support.content.res.SkinCompatResources;

public class ExamOptionAdapter extends BaseRecyclerAdapter<ExamBean> {

    public ExamOptionAdapter(Context context, List<ExamBean> items, int layoutIds) {
        super(context, items, layoutIds);
    }

    /**
     * Letters are 'A' plus the position, so position 0 shows A and position 3 shows D.
     */
    @Override
    public void convert(BaseViewHolder2 holder, ExamBean item, int position) throws ParseException {
        ((TextView) holder.findView(R.id.option_num)).setText(String.valueOf((char) ('A' + position)));
        ((TextView) holder.findView(R.id.option_text)).setText(item.getAnswer());
        // Selected state is set on all three views so any selector drawables on them switch
        // together.
        holder.findView(R.id.option_layout).setSelected(item.isSelect());
        holder.findView(R.id.option_num).setSelected(item.isSelect());
        holder.findView(R.id.option_text).setSelected(item.isSelect());
        // The letter turns white when selected and takes the skin's main colour otherwise. Both
        // colours come from SkinCompatResources.
        if (item.isSelect()) {
            ((TextView) holder.findView(R.id.option_num)).setTextColor(SkinCompatResources.getInstance().getColor(R.color.White));
        } else {
            ((TextView) holder.findView(R.id.option_num)).setTextColor(SkinCompatResources.getInstance().getColor(R.color.main_color));
        }

    }
}
