/*
 * Lists rush levels with a name, a creation date and a category line, and reports taps through an
 * optional listener that receives the level's id, its name and the bean itself.
 */
package com.gartenix.goldlead.adapter.home;

import android.text.TextUtils;
import android.view.View;

import com.gartenix.goldlead.R;
import com.gartenix.goldlead.bean.home.RushBean;
import com.gartenix.goldlead.utils.DateUtil;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class HomeRushLevelAdapter extends BaseQuickAdapter {

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        bindRushLevel(helper, (RushBean.RowsBean) item);
    }


    public interface OnRushLevelClickListener{
        /**
         * Receives the tapped level's id, plate id, level type and the full bean.
         */
        public void onRushLevelClick(String id,String plateId,String levelType,RushBean.RowsBean bean);
    }
    private OnRushLevelClickListener listener;

    public void setListener(OnRushLevelClickListener listener) {
        this.listener = listener;
    }
    protected void bindRushLevel(BaseViewHolder helper, final RushBean.RowsBean item){
        helper.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(listener != null){
                    // The plate id is always "" and the name is passed as the level type.
                    listener.onRushLevelClick(item.getId(),"",item.getName(),item);
                }
            }
        });
        if(TextUtils.isEmpty(item.getName())){
            // A null or empty name is stored back as "" so that both labels below show blank text
            // instead.
            item.setName("");
        }
        helper.setText(R.id.rush_level_name,item.getName());
        try{
            // Creation time is parsed and reformatted as a day-only date; any exception while
            // doing this leaves the label blank instead of failing the bind.
            helper.setText(R.id.rush_level_time, DateUtil.formatWithPattern(DateUtil.parseDate(item.getCrtTime()),"yyyy-MM-dd"));
        }catch (Exception e){
            helper.setText(R.id.rush_level_time, "");
        }
        // The category line repeats the level name after a fixed prefix.
        helper.setText(R.id.rush_level_classify,"分类:" + item.getName());
    }

    /**
     * Passes a layout id of 0 and no data list to the base adapter.
     */
    protected HomeRushLevelAdapter() {
        super(0);
    }

}
