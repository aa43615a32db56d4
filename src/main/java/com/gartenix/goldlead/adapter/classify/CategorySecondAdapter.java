/*
 * Shows a single-choice list of ClassifyBean rows, marking the chosen row with the skin's main
 * color and a check icon. selectedPosition is the only selection state: setSelectedPosition stores
 * it and refreshes all rows, bindClassify matches it against each row's layout position, and
 * getSelectedId returns the chosen row's id. Replacing data through setNewData clears the choice
 * back to -1.
 */
package com.gartenix.goldlead.adapter.classify;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;

import com.gartenix.goldlead.R;
import com.gartenix.goldlead.bean.classify.ClassifyBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import skin.support.content.res.SkinCompatResources;

/**
 * 课程分类adapter
 */
public class CategorySecondAdapter extends BaseQuickAdapter<ClassifyBean, BaseViewHolder> {

    private Context context;
    /**
     * -1 stands for no choice; it matches no row position.
     */
    private int selectedPosition = -1;

    public CategorySecondAdapter(Context context, int layoutResId, List<ClassifyBean> data) {
        super(layoutResId, data);
        this.context = context;
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
        // A full refresh is needed so the old chosen row loses its color and icon.
        notifyDataSetChanged();
    }

    @Override
    protected void convert(BaseViewHolder helper, ClassifyBean item) {
        bindClassify(helper, item);
    }

    protected void bindClassify(BaseViewHolder helper, final ClassifyBean bean) {
        int pos = helper.getLayoutPosition();
        if (TextUtils.isEmpty(bean.getName())) {
            // A null or empty name becomes "" on the bean before it is shown.
            bean.setName("");
        }
        helper.setText(R.id.tv_sort_title, bean.getName());

        if (selectedPosition == pos) {
            helper.setTextColor(R.id.tv_sort_title, SkinCompatResources.getInstance().getColor(R.color.main_color));
            helper.setVisible(R.id.iv_select, true);
        } else {
            // Both branches set the icon and color because holders are reused between chosen and
            // unchosen rows.
            helper.getView(R.id.iv_select).setVisibility(View.INVISIBLE);
            helper.setTextColor(R.id.tv_sort_title, ContextCompat.getColor(context, R.color.text_normal_color));
        }
    }

    @Override
    public void setNewData(List<ClassifyBean> data) {
        super.setNewData(data);
        setSelectedPosition(-1);
    }

    public String getSelectedId() {
        try{
            // Any failure, such as index -1 or a list shorter than the stored position, yields
            // null.
            return mData.get(selectedPosition).getId();
        }catch (Exception e){
            return null;
        }
    }

}
