/*
 * Lists the third-level classify entries and marks the one whose layout position equals
 * selectedPosition. Binding, reset on new data and redraw on selection change follow the same
 * pattern as the other two levels.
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

public class PostClassifyThreeAdapter extends BaseQuickAdapter<PlatefromBean.ListSecond.ListThree, BaseViewHolder> {
    /**
     * A value of -1 selects nothing; any index past the list end also matches no row.
     */
    private int selectedPosition = -1;

    public PostClassifyThreeAdapter(int layoutResId, List<PlatefromBean.ListSecond.ListThree> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, PlatefromBean.ListSecond.ListThree item) {
        bindThirdItem(helper, item);
    }

    protected void bindThirdItem(BaseViewHolder holder, PlatefromBean.ListSecond.ListThree item) {
        // This is the position as currently laid out, so the comparison below tracks where the row
        // sits on screen.
        int pos = holder.getLayoutPosition();
        if (TextUtils.isEmpty(item.getName())) {
            item.setName("");
        }
        holder.setText(R.id.tv_sort_title, item.getName());
        if (selectedPosition == pos) {
            holder.setTextColor(R.id.tv_sort_title, ContextCompat.getColor(mContext, R.color.classify_select_txt_color));
            // The mark is hidden with INVISIBLE, not GONE, so the row keeps its width whether or
            // not it is selected.
            holder.setVisible(R.id.iv_select, true);
        } else {
            holder.getView(R.id.iv_select).setVisibility(View.INVISIBLE);
            holder.setTextColor(R.id.tv_sort_title, ContextCompat.getColor(mContext, R.color.text_normal_color));
        }
    }

    public void setSelectedPosition(int position) {
        selectedPosition = position;
        // Redraws all rows so the highlight follows the new index.
        notifyDataSetChanged();
    }

    @Override
    public void setNewData(List<PlatefromBean.ListSecond.ListThree> data) {
        super.setNewData(data);
        // Resets the selection for the replaced list so the old index is not reapplied.
        setSelectedPosition(-1);
    }
}
