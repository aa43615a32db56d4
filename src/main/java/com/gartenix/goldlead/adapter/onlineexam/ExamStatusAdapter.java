/*
 * Shows exam status filter chips as a single-choice list. The chip at selectedPosition is marked
 * selected with white skin text, and every other chip is unselected with the unselected colour.
 * getSelectedType returns the chosen bean's type, or -1 when no valid chip is selected.
 */
package com.gartenix.goldlead.adapter.onlineexam;

import android.support.v4.content.ContextCompat;
import android.text.TextUtils;

import com.gartenix.goldlead.R;
import com.gartenix.goldlead.bean.onlineexam.ExamStatusBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import skin.support.content.res.SkinCompatResources;

public class ExamStatusAdapter extends BaseQuickAdapter {
    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        bindItem(helper, (ExamStatusBean) item);
    }

    public ExamStatusAdapter(int layoutResId, List data) {
        super(layoutResId, data);
    }

    /**
     * -1 means no chip is selected. setSelectedPosition changes it and rebinds every chip.
     */
    private int selectedPosition = -1;

    public void setSelectedPosition(int position) {
        this.selectedPosition = position;
        notifyDataSetChanged();
    }

    protected void bindItem(BaseViewHolder helper, ExamStatusBean bean) {
        int position = helper.getLayoutPosition();
        if (TextUtils.isEmpty(bean.getName())) {
            bean.setName("");
        }
        helper.setText(R.id.txt_status,bean.getName());
        if (selectedPosition == position) {
            // Setting the selected state in both branches lets a selector background switch, and
            // keeps recycled chips from showing a stale state.
            helper.getView(R.id.txt_status).setSelected(true);
            helper.setTextColor(R.id.txt_status, SkinCompatResources.getInstance().getColor(R.color.colorWhite));
        } else {
            helper.getView(R.id.txt_status).setSelected(false);
            helper.setTextColor(R.id.txt_status, ContextCompat.getColor(mContext, R.color.exam_filter_un_select_txt_color));
        }
    }
    //获取选中状态的类型
    public int getSelectedType() {
        try {
            // An index of -1 or past the end makes get throw, and the catch returns -1. A bean
            // whose type is itself -1 gives the same result.
            return ((ExamStatusBean) mData.get(selectedPosition)).getType();
        } catch (Exception e) {
            return -1;
        }
    }
}
