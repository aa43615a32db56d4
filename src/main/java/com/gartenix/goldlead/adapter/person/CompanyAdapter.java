/*
 * Binds company rows into a RecyclerView through BaseQuickAdapter, which calls convert once for
 * each row it shows. Each row shows the company name, a divider and a selection mark, and one
 * field holds which index is selected.
 */
package com.gartenix.goldlead.adapter.person;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.gartenix.goldlead.R;
import com.gartenix.goldlead.bean.account.CompanyBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class CompanyAdapter extends BaseQuickAdapter<CompanyBean.RowsBean, BaseViewHolder> {

    /**
     * The value -1 matches no row, so no row is marked until setSelectedPosition is called.
     */
    private int selectedPosition= -1;

    public CompanyAdapter(Context mContext, int layoutResId, List data) {
        super(layoutResId, data);
        this.mContext = mContext;
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
        // A full refresh is needed because both the previously selected row and the newly selected
        // row must be redrawn.
        notifyDataSetChanged();
    }

    @Override
    protected void convert(final BaseViewHolder holder, CompanyBean.RowsBean item) {
        fillItem(holder,(CompanyBean.RowsBean)item);
    }

    protected void fillItem(BaseViewHolder holder, CompanyBean.RowsBean item){
        final int position = holder.getPosition();
        // A null or empty name is replaced with "" in the bean itself, so later reads of the same
        // item also get a non-null value.
        if (TextUtils.isEmpty(item.getCompName())){
            item.setCompName("");
        }
        holder.setText(R.id.txt_company_name,item.getCompName());

        // the divider is hidden only under the last item
        if (position == mData.size()-1){
            holder.getView(R.id.view).setVisibility(View.GONE);
        }else {
            holder.getView(R.id.view).setVisibility(View.VISIBLE);
        }
        // Both branches set visibility because a recycled view keeps whatever state the row it
        // showed before left behind.
        if (selectedPosition == position){
            holder.getView(R.id.img_select).setVisibility(View.VISIBLE);
        }else {
            holder.getView(R.id.img_select).setVisibility(View.GONE);
        }
    }
}
