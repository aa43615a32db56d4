/*
 * Shows user-classification titles as a list with at most one highlighted entry. bindTitle colours
 * the entry whose layout position equals selectedPosition with the skin's main colour and every
 * other entry grey, and setSelectedPosition changes the choice and rebinds all rows.
 */
package com.gartenix.goldlead.adapter.home;

import android.text.TextUtils;

import com.gartenix.goldlead.R;
import com.gartenix.goldlead.bean.integral.UserClassBean;
import com.gartenix.goldlead.utils.ColorUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import skin.support.content.res.SkinCompatResources;

public class HomeRankListTitleAdapter extends BaseQuickAdapter {


    /**
     * Starts at -1, which no layout position matches, so nothing is highlighted at first.
     */
    private int selectedPosition = -1;//选中的位置
    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        bindTitle(helper, (UserClassBean) item);
    }

    public HomeRankListTitleAdapter(int layoutResId, List data) {
        super(layoutResId, data);
    }

    protected void bindTitle(BaseViewHolder helper, final UserClassBean item){
        if(TextUtils.isEmpty(item.getName())){
            // A null or empty name is written back as "" before display.
            item.setName("");
        }
        helper.setText(R.id.text_user_classify,item.getName());
        if(helper.getLayoutPosition() == selectedPosition){
            // The highlight colour comes from the skin library, so it follows the active skin.
            helper.setTextColor(R.id.text_user_classify, SkinCompatResources.getInstance().getColor(R.color.main_color));
        }else{
            // The else branch also resets recycled rows that were highlighted earlier.
            helper.setTextColor(R.id.text_user_classify,ColorUtils.getColor(mContext,R.color.text_color_8c8c8c));
        }
    }

    public void setSelectedPosition(int position) {
        this.selectedPosition = position;
        // Rebinds every row, so the old highlight is cleared and the new one appears in a single
        // pass.
        notifyDataSetChanged();
    }
}
