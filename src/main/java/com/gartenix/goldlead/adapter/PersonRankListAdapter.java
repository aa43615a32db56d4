/*
 * Binds each HomePersonRankListBean.RowsBean to a rank row that shows the rush field, the rank
 * number, the integral score and a level line. convert delegates to bindItem. The text fields pass
 * through setTextOrEmpty, so null or empty values become "".
 */
package com.gartenix.goldlead.adapter;

import android.text.TextUtils;

import com.gartenix.goldlead.R;
import com.gartenix.goldlead.bean.HomePersonRankListBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class PersonRankListAdapter extends BaseQuickAdapter<HomePersonRankListBean.RowsBean, BaseViewHolder> {
    /**
     * 带参构造
     *
     * @param layoutResId 布局id
     * @param data        数据
     */
    public PersonRankListAdapter(int layoutResId, List<HomePersonRankListBean.RowsBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, HomePersonRankListBean.RowsBean item) {
        bindItem(helper,item);
    }

    protected void bindItem(BaseViewHolder helper,HomePersonRankListBean.RowsBean bean) {

        setTextOrEmpty(helper, R.id.tv_name, bean.getRush());

        // The rank becomes text by appending "", and only then goes through the empty check.
        setTextOrEmpty(helper, R.id.tv_rank, bean.getRank0() + "");

        setTextOrEmpty(helper, R.id.tv_score, bean.getIntegral());

        // With a prefix string "Level" and a level of 3, the row shows "Level  3". The level skips
        // the empty check.
        helper.setText(R.id.tv_level, mContext.getResources().getString(R.string.person_rank_level) + "  " + bean.getLevel());
    }

    private void setTextOrEmpty(BaseViewHolder helper, int viewId, String content) {
        if (TextUtils.isEmpty(content)){
            content = "";
        }
        helper.setText(viewId, content);
    }
}
