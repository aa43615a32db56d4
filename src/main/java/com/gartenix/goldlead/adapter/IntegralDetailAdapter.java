/*
 * Shows each integral detail entry as a single line of text: the title, four spaces, then the
 * score colored with the skin's my_integral_num_color. An empty title or score is replaced with ""
 * on the bean itself before the text is built.
 */
package com.gartenix.goldlead.adapter;

import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.widget.TextView;

import com.gartenix.goldlead.R;
import com.gartenix.goldlead.bean.integral.MineIntegralBean;
import com.gartenix.goldlead.utils.util.SpanUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import skin.support.content.res.SkinCompatResources;

public class IntegralDetailAdapter extends BaseQuickAdapter<MineIntegralBean.ListBeanX.RowsBean.ListBean, BaseViewHolder> {
    @Override
    protected void convert(BaseViewHolder helper, MineIntegralBean.ListBeanX.RowsBean.ListBean item) {
        bindItem(helper,item);
    }


    protected void bindItem(BaseViewHolder helper, MineIntegralBean.ListBeanX.RowsBean.ListBean bean) {
        if (TextUtils.isEmpty(bean.getScore())) {
            bean.setScore("");
        }
        if (TextUtils.isEmpty(bean.getTitle())) {
            bean.setTitle("");
        }
        TextView textView = helper.getView(R.id.txt_content);
        // For the title "Check-in" and the score "5", the line reads "Check-in    5" with only "5"
        // colored. The color is read from SkinCompatResources, so it follows the active skin.
        SpanUtils.SpanBuilder spanBuilder = SpanUtils.of(bean.getScore() + "");
        spanBuilder.setForegroundColor(SkinCompatResources.getInstance().getColor(R.color.my_integral_num_color));
        SpannableStringBuilder mSpannableStringBuilder = new SpannableStringBuilder(bean.getTitle() + "    ");
        mSpannableStringBuilder.append(spanBuilder.build());
        textView.setText(mSpannableStringBuilder);
        helper.setText(R.id.txt_content, mSpannableStringBuilder);
    }

    /**
     * Protected with a layout id of 0, the same as IntegralAdapter.
     */
    protected IntegralDetailAdapter() {
        super(0);
    }
}
