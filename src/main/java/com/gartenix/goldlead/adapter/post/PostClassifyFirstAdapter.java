/*
 * Shows the top-level classify entries, each row a title and a selection mark, with at most one
 * row highlighted. The highlighted index is kept in selectedPosition. The library calls convert
 * for each visible row, and bindFirstItem compares that index with the row's layout position.
 * Setting the index or loading new data redraws the rows so the highlight moves.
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

public class PostClassifyFirstAdapter extends BaseQuickAdapter<PlatefromBean, BaseViewHolder> {
    /**
     * Layout position of the highlighted row. The value -1 matches no row because layout positions
     * start at 0, so it means nothing is selected.
     */
    private int selectedPosition = -1;
    private String emptyText = "";

    public PostClassifyFirstAdapter(int layoutResId, List<PlatefromBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, PlatefromBean item) {
        bindFirstItem(helper, item);
    }

    // 绑定一级分类项的数据
    protected void bindFirstItem(BaseViewHolder holder, PlatefromBean item) {
        int pos = holder.getLayoutPosition();

        // 判断名称是否为空，若为空则赋值为空字符串，并设置文本
        if (TextUtils.isEmpty(item.getName())) {
            item.setName("");
        }
        holder.setText(R.id.tv_sort_title, item.getName());

        // 如果当前位置为被选中的位置，则设置文本颜色，并将选中标记设为可见
        if (selectedPosition == pos) {
            // Both branches set the colour and the mark's visibility because row views are reused,
            // and a reused row would otherwise keep an old highlight.
            holder.setTextColor(R.id.tv_sort_title, ContextCompat.getColor(mContext, R.color.classify_select_txt_color));
            holder.setVisible(R.id.iv_select, true);
        } else {
            // 否则，将选中标记设为不可见，并设置文本颜色
            holder.getView(R.id.iv_select).setVisibility(View.INVISIBLE);
            holder.setTextColor(R.id.tv_sort_title, ContextCompat.getColor(mContext, R.color.text_normal_color));
        }
    }

    public void setSelectedPosition(int position) {
        selectedPosition = position;
        // Redraws all rows, so the old and the new selected row both update.
        notifyDataSetChanged();
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    @Override
    public void setNewData(List<PlatefromBean> data) {
        super.setNewData(data);
        // The old index would otherwise highlight an unrelated row of the new list.
        setSelectedPosition(-1);
    }
}
