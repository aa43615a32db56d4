/*
 * Binds news items to rows that show date and name, and reports a tapped row's id to an optional
 * listener set through setListener. The constructor passes layout id 0 and is protected, so only
 * this package or subclasses can create the adapter.
 */
package com.gartenix.goldlead.adapter.home.view_holder;

import android.text.TextUtils;
import android.view.View;

import com.gartenix.goldlead.R;
import com.gartenix.goldlead.bean.news.NewsCenterListBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class HomeNewsCenterAdapter extends BaseQuickAdapter<NewsCenterListBean, BaseViewHolder> {

    /**
     * 新闻点击事件监听器
     */
    private OnNewsClickListener listener;

    public void setListener(OnNewsClickListener listener) {
        this.listener = listener;
    }

    protected HomeNewsCenterAdapter() {
        super(0);
    }

    @Override
    protected void convert(BaseViewHolder helper, NewsCenterListBean item) {
        bindNews(helper, item);
    }

    protected void bindNews(BaseViewHolder helper, final NewsCenterListBean bean) {
        setTextOrEmpty(helper, R.id.news_time, bean.getDate());
        setTextOrEmpty(helper, R.id.news_name, bean.getName());
        // The click handler is reset on each bind with the current bean. It reads listener at
        // click time, so a listener set after binding still receives clicks; with no listener set,
        // taps do nothing.
        helper.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onNewsClick(bean.getId());
                }
            }
        });

    }

    private void setTextOrEmpty(BaseViewHolder helper, int viewId, String textSpan) {
        helper.setText(viewId, TextUtils.isEmpty(textSpan) ? "" : textSpan);
    }

    public interface OnNewsClickListener {
        void onNewsClick(String id);
    }

}
