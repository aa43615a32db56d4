/*
 * Shows the second-level classify entries with one highlighted row. The selection works as in the
 * first-level list: a stored index is compared with each row's layout position during binding.
 * Changing the index or the data redraws the rows.
 */
package com.gartenix.goldlead.adapter.post;

import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;

import com.gartenix.goldlead.R;
import com.gartenix.goldlead.bean.posts.PlatefromBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class PostClassifySecondAdapter extends BaseQuickAdapter<PlatefromBean.ListSecond, BaseViewHolder> {

    /**
     * Holds -1 while nothing is selected, since no row has a negative layout position.
     */
    private int selectedPosition = -1;

    public PostClassifySecondAdapter(int layoutResId, List<PlatefromBean.ListSecond> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, PlatefromBean.ListSecond item) {
        bindSecondItem(helper, item);
    }

    /**
     * Empty or null names are written back into the bean as an empty string, so setText never
     * receives null.
     */
    protected void bindSecondItem(BaseViewHolder holder, PlatefromBean.ListSecond item) {
        // 获取当前位置
        int pos = holder.getLayoutPosition();

        if (TextUtils.isEmpty(item.getName())) {
            item.setName("");
        }
        holder.setText(R.id.tv_sort_title, item.getName());
        // 设置文本视图的状态
        if (selectedPosition == pos) {
            // 当前位置被选中
            holder.setTextColor(R.id.tv_sort_title, ContextCompat.getColor(mContext, R.color.classify_select_txt_color));
            // Row views are reused, so both branches must reset the colour and the mark, or a
            // recycled row would still look selected.
            holder.setVisible(R.id.iv_select, true);
        } else {
            // 当前位置未被选中
            holder.getView(R.id.iv_select).setVisibility(View.INVISIBLE);
            holder.setTextColor(R.id.tv_sort_title, ContextCompat.getColor(mContext, R.color.text_normal_color));
        }
    }

    public void setSelectedPosition(int position) {
        selectedPosition = position;
        // Changing the selection redraws all rows rather than only the two that differ.
        notifyDataSetChanged();
    }

    @Override
    public void setNewData(List<PlatefromBean.ListSecond> data) {
        super.setNewData(data);
        // Clears the selection once new second-level data arrives, so an index from the earlier
        // list cannot mark a row in this one.
        setSelectedPosition(-1);
    }
}
