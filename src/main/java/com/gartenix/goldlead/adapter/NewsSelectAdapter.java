/*
 * Lists news categories and highlights at most one of them as selected. The selected row gets the
 * skin's main_color for its title and a visible iv_select mark; every other row gets the normal
 * text color and a hidden mark. setSelectedPosition stores the position and redraws all rows.
 * setNewData resets the selection to -1, so a new list starts with nothing selected.
 */
package com.gartenix.goldlead.adapter;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;

import com.gartenix.goldlead.R;
import com.gartenix.goldlead.bean.news.NewsTypeBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import skin.support.content.res.SkinCompatResources;

public class NewsSelectAdapter extends BaseQuickAdapter<NewsTypeBean, BaseViewHolder> {

    /**
     * -1 matches no layout position, so no row is highlighted.
     */
    private int selectedPosition = -1;

    public NewsSelectAdapter(@LayoutRes int layoutResId, @Nullable List<NewsTypeBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, NewsTypeBean item) {
        bindItem(helper,item);
    }


    protected void bindItem(BaseViewHolder helper,NewsTypeBean bean) {
        int layoutPosition = helper.getLayoutPosition();
        if (TextUtils.isEmpty(bean.getName())) {
            bean.setName("");
        }
        helper.setText(R.id.tv_sort_title, bean.getName());
        // Compared with the holder's layout position, so the highlight follows the row's place in
        // the list, not the bean.
        if (selectedPosition == layoutPosition) {
            helper.setTextColor(R.id.tv_sort_title, SkinCompatResources.getInstance().getColor(R.color.main_color));
            helper.setVisible(R.id.iv_select, true);
        } else {
            // INVISIBLE hides the mark but, unlike GONE, keeps its space in the layout.
            helper.getView(R.id.iv_select).setVisibility(View.INVISIBLE);
            helper.setTextColor(R.id.tv_sort_title, ContextCompat.getColor(mContext, R.color.text_normal_color));
        }
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
        notifyDataSetChanged();
    }

    @Override
    public void setNewData(List<NewsTypeBean> data) {
        super.setNewData(data);
        // Runs after the superclass has swapped in the data, and its notifyDataSetChanged redraws
        // the new rows with nothing selected.
        setSelectedPosition(-1);
    }
}
