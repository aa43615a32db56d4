/*
 * Shows plan rows, with the plan name and the publish time to the minute, and reports a tapped
 * row's plan id through an optional listener.
 */
package com.gartenix.goldlead.adapter.home;

import android.text.TextUtils;
import android.view.View;

import com.gartenix.goldlead.R;
import com.gartenix.goldlead.bean.plan.PlanListBean;
import com.gartenix.goldlead.utils.DateUtil;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class HomePlanAdapter extends BaseQuickAdapter {

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        bindPlan(helper, (PlanListBean.RowsBean) item);
    }


    /**
     * Lets the host screen learn which plan was tapped, by its id.
     */
    public interface OnPlanClickListener{
        public void onPlanClick(String id);
    }
    private OnPlanClickListener listener;

    public void setListener(OnPlanClickListener listener) {
        this.listener = listener;
    }
    /**
     * item is final because the click handler created here keeps it until the row is rebound.
     */
    protected void bindPlan(BaseViewHolder helper, final PlanListBean.RowsBean item){
        helper.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is read when the tap happens, so one set after binding still
                // receives clicks; with none set, taps do nothing.
                if(listener != null){
                    listener.onPlanClick(item.getId());
                }
            }
        });
        if(TextUtils.isEmpty(item.getPlanName())){
            // Null or empty names are replaced with "" in the bean itself, so later reads of the
            // bean also see "".
            item.setPlanName("");
        }
        helper.setText(R.id.plan_name,item.getPlanName());
        if(TextUtils.isEmpty(item.getPublishTime())){
            helper.setText(R.id.plan_time,"");
        }else{
            // The stored time is parsed with the minute pattern and formatted again for display;
            // an empty time shows a blank label.
            helper.setText(R.id.plan_time, DateUtil.formatDateMinute(DateUtil.parse2(item.getPublishTime(),DateUtil.dateMinuteFormat)));
        }
    }

    /**
     * Passes a layout id of 0 and no data list to the base adapter.
     */
    protected HomePlanAdapter() {
        super(0);
    }
}
