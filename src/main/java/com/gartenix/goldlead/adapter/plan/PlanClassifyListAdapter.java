/*
 * Renders a single-choice list of plan categories. The row at selectedPosition gets the skin's
 * main colour and a visible check icon, and every other row gets the normal text colour with the
 * icon hidden. Loading new data moves the choice to the first row, and getSelectedId returns the
 * chosen category's id to the host.
 */
package com.gartenix.goldlead.adapter.plan;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;

import com.gartenix.goldlead.R;
import com.gartenix.goldlead.bean.plan.PlanClassifyBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import skin.support.content.res.SkinCompatResources;

public class PlanClassifyListAdapter extends BaseQuickAdapter {

    private int selectedPosition= -1;
    private Context context;

    public PlanClassifyListAdapter(Context context, int layoutResId, List data) {
        super(layoutResId, data);
        this.context = context;
    }

    @Override
    protected void convert(final BaseViewHolder holder, Object item) {
        fillItem(holder,(PlanClassifyBean)item);
    }

    protected void fillItem(BaseViewHolder holder, PlanClassifyBean item){
        // The layout position is compared with selectedPosition, which callers give as an index
        // into mData.
        final int position = holder.getLayoutPosition();
        if (TextUtils.isEmpty(item.getName())){
            item.setName("");
        }
        holder.setText(R.id.tv_sort_title,item.getName());
        if(selectedPosition == position){
            // SkinCompatResources resolves the highlight from the active skin, while the
            // unselected colour comes from the plain context.
            holder.setTextColor(R.id.tv_sort_title, SkinCompatResources.getInstance().getColor(R.color.main_color));
            holder.setVisible(R.id.iv_select,true);
        }else{
            // INVISIBLE keeps the icon's space, so the title does not shift when the selection
            // moves between rows.
            holder.getView(R.id.iv_select).setVisibility(View.INVISIBLE);
            holder.setTextColor(R.id.tv_sort_title, ContextCompat.getColor(context, R.color.text_normal_color));
        }
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
        notifyDataSetChanged();
    }

    public String getSelectedId(){
        try {
            // Any failure yields null, for example index -1 before a selection, an empty list, or
            // an item that is not a PlanClassifyBean.
            return ((PlanClassifyBean) mData.get(selectedPosition)).getId();
        }catch (Exception e){
        }
        return  null;
    }

    @Override
    public void setNewData(List data) {
        super.setNewData(data);
        // This runs after the base class has replaced mData, so row 0 of the new list becomes
        // selected; with an empty list getSelectedId still returns null.
        setSelectedPosition(0);
    }
}
