/*
 * Binds message rows. bindItem reformats the creation time, fills an empty theme or type name with
 * "", and shows the status badge for every row except those whose lookState is 1.
 */
package com.gartenix.goldlead.adapter.message;

import android.text.TextUtils;
import android.view.View;

import com.gartenix.goldlead.R;
import com.gartenix.goldlead.bean.message.MessageListBean;
import com.gartenix.goldlead.utils.DateUtil;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class MessageListAdapter extends BaseQuickAdapter {

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        bindItem(helper, (MessageListBean.RowsBean) item);
    }
    public MessageListAdapter(int layoutResId, List data) {
        super(layoutResId, data);
    }

    protected void bindItem(BaseViewHolder helper, MessageListBean.RowsBean bean) {
        String timeStr = "";
        // The time is parsed with dateMinuteFormat and formatted back to minutes. An empty crtTime
        // skips parsing and leaves the time label blank.
        if(!TextUtils.isEmpty(bean.getCrtTime())){
            timeStr = DateUtil.formatDateMinute(DateUtil.parseTime(bean.getCrtTime(),DateUtil.dateMinuteFormat));
        }
        if (TextUtils.isEmpty(bean.getInfoTheme())) {
            bean.setInfoTheme("");
        }

        if (TextUtils.isEmpty(bean.getInfoTypeName())) {
            bean.setInfoTypeName("");
        }

        helper.setText(R.id.tv_time,timeStr);
        helper.setText(R.id.tv_content,bean.getInfoTheme());
        helper.setText(R.id.txt_type,bean.getInfoTypeName());
        // lookState 1 hides the badge with GONE, freeing its space. Any other value makes it
        // visible again, which matters for recycled views.
        if(bean.getLookState() == 1){
            helper.getView(R.id.txt_status).setVisibility(View.GONE);
        }else{
            helper.getView(R.id.txt_status).setVisibility(View.VISIBLE);
        }
    }
}
