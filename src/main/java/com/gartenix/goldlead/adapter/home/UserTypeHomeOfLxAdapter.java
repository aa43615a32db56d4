/*
 * Displays default user-type ranking rows with three text fields, and gives the first three layout
 * positions pink, yellow and blue backgrounds. convert casts each item to
 * UserTypeDefaultBean.RowsBean and calls bindUserType, which fills the text first and then picks
 * the background by position.
 */
package com.gartenix.goldlead.adapter.home;

import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.widget.LinearLayout;

import com.gartenix.goldlead.R;
import com.gartenix.goldlead.bean.integral.UserTypeDefaultBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class UserTypeHomeOfLxAdapter extends BaseQuickAdapter {
    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        bindUserType(helper, (UserTypeDefaultBean.RowsBean) item);
    }

    protected void bindUserType(BaseViewHolder helper, final UserTypeDefaultBean.RowsBean item){
        // Each of x1, x2 and x3 that is null or empty is stored back as "" so that the bean and
        // the labels agree.
        if(TextUtils.isEmpty(item.getX1())){
            item.setX1("");
        }
        if(TextUtils.isEmpty(item.getX2())){
            item.setX2("");
        }
        if(TextUtils.isEmpty(item.getX3())){
            item.setX3("");
        }
        // x1 goes to the name label, x2 to the time label and x3 to the level label.
        helper.setText(R.id.name,item.getX1());
        helper.setText(R.id.time,item.getX2());
        helper.setText(R.id.tvLevel,item.getX3());
        item.getX4();
        LinearLayout llContent = helper.getView(R.id.llContent);

        // Uses the layout position, so styling follows where the row is drawn. Example: position 2
        // gets the blue background and position 5 the default one.
        switch (helper.getLayoutPosition()){
            case 0:// 金
                llContent.setBackground(ContextCompat.getDrawable(mContext, R.drawable.bg_tablayout_pink));
                break;
            case 1: // 银
                llContent.setBackground(ContextCompat.getDrawable(mContext, R.drawable.bg_tablayout_yellow));
                break;
            case 2:// 铜
                llContent.setBackground(ContextCompat.getDrawable(mContext, R.drawable.bg_tablayout_blue));
                break;
            default:
                // The default case also resets recycled rows that earlier held a top-three
                // background.
                llContent.setBackground(ContextCompat.getDrawable(mContext, R.drawable.bg_tablayout));
                break;
        }
    }

    /**
     * Passes a layout id of 0 and no data list to the base adapter.
     */
    protected UserTypeHomeOfLxAdapter() {
        super(0);
    }
}
