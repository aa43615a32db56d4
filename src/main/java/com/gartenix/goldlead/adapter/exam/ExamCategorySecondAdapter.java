/*
 * Lists ExamSortBean names with one highlighted row chosen by index. setSelectedPosition stores
 * the index and triggers a full redraw, and each bind compares it with the holder's layout
 * position. Calling setNewData resets the selection to -1, so fresh data starts with nothing
 * highlighted.
 */
package com.gartenix.goldlead.adapter.exam;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;

import com.gartenix.goldlead.R;
import com.gartenix.goldlead.bean.exam.ExamSortBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import skin.support.content.res.SkinCompatResources;

public class ExamCategorySecondAdapter extends BaseQuickAdapter<ExamSortBean, BaseViewHolder> {
    /**
     * Holds -1 when no row is selected; no layout position can equal it.
     */
    private int selectedPosition = -1;
    private Context context;

    public ExamCategorySecondAdapter(Context context, int layoutResId, List data) {
        super(layoutResId, data);
        this.context = context;
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
        notifyDataSetChanged();
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, ExamSortBean item) {
        bindSort(baseViewHolder, item);
    }

    protected void bindSort(BaseViewHolder baseViewHolder, ExamSortBean data) {
        int currentPosition = baseViewHolder.getLayoutPosition();
        if (TextUtils.isEmpty(data.getName())) {
            data.setName("");
        }
        baseViewHolder.setText(R.id.tv_sort_title, data.getName());
        // The colour and check mark are set in both branches so a recycled holder does not carry
        // over the highlight of the row it showed before.
        if (selectedPosition == currentPosition) {
            baseViewHolder.setTextColor(R.id.tv_sort_title, SkinCompatResources.getInstance().getColor(R.color.main_color));
            baseViewHolder.setVisible(R.id.iv_select, true);
        } else {
            // INVISIBLE hides the check mark but keeps its space.
            baseViewHolder.getView(R.id.iv_select).setVisibility(View.INVISIBLE);
            baseViewHolder.setTextColor(R.id.tv_sort_title, ContextCompat.getColor(context, R.color.text_normal_color));
        }
    }

    @Override
    public void setNewData(List data) {
        super.setNewData(data);
        setSelectedPosition(-1);
    }
}
