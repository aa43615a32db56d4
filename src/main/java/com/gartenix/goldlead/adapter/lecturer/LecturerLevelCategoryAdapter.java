/*
 * Shows lecturer level categories as a single-choice list. selectedPosition is set by
 * setSelectedPosition and reset to -1 by setNewData. It decides which row gets the skin's main
 * colour and a visible check icon. getSelectedId and getSelectedTitle read the row at that
 * position and return null when it holds no valid index.
 */
package com.gartenix.goldlead.adapter.lecturer;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;

import com.gartenix.goldlead.R;
import com.gartenix.goldlead.bean.lecturer.LecturerClassifyListBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import skin.support.content.res.SkinCompatResources;

public class LecturerLevelCategoryAdapter extends BaseQuickAdapter<LecturerClassifyListBean, BaseViewHolder> {

    @Override
    protected void convert(BaseViewHolder helper, LecturerClassifyListBean item) {
        bindItem(helper, item);
    }

    private Context context;
    /**
     * -1 means nothing is selected, because no layout position equals it.
     */
    private int selectedPosition = -1;

    public LecturerLevelCategoryAdapter(Context context, int layoutResId, List data) {
        super(layoutResId, data);
        this.context = context;
    }

    public void setSelectedPosition(int position) {
        this.selectedPosition = position;
        // Rebinds every row, so the previously selected row loses its highlight and the new one
        // gains it.
        notifyDataSetChanged();
    }

    protected void bindItem(BaseViewHolder helper, LecturerClassifyListBean bean) {
        // The layout position is what gets compared with selectedPosition to pick the highlighted
        // row.
        int position = helper.getLayoutPosition();
        if (TextUtils.isEmpty(bean.getTitleName())) {
            bean.setTitleName("");
        }

        helper.setText(R.id.tv_sort_title, bean.getTitleName());

        if (selectedPosition == position) {
            // The selected colour comes from SkinCompatResources so it follows the active skin.
            // The unselected colour is read straight from the context.
            helper.setTextColor(R.id.tv_sort_title, SkinCompatResources.getInstance().getColor(R.color.main_color));
            helper.setVisible(R.id.iv_select, true);
        } else {
            // INVISIBLE keeps the icon's space, so titles stay aligned whether or not a row is
            // selected.
            helper.getView(R.id.iv_select).setVisibility(View.INVISIBLE);
            helper.setTextColor(R.id.tv_sort_title, ContextCompat.getColor(context, R.color.text_normal_color));
        }

    }
    @Override
    public void setNewData(List data) {
        super.setNewData(data);
        // Clearing the selection keeps an index from the old list from highlighting or returning a
        // row of the new one.
        setSelectedPosition(-1);
    }

    // 获取选择的id
    public String getSelectedId() {
        // With selectedPosition at -1 or past the end, get throws and the catch returns null.
        // getSelectedTitle below does the same.
        try {
            return mData.get(selectedPosition).getId();
        } catch (Exception e) {
            return null;
        }
    }
    // 获取选择的title
    public String getSelectedTitle() {
        try {
            return mData.get(selectedPosition).getTitleName();
        } catch (Exception e) {
            return null;
        }
    }
}
