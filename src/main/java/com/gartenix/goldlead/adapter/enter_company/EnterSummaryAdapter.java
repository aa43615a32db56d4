/*
 * Binds SummaryBean rows into a numbered list, showing each bean's value as the title and its mark
 * as the content.
 */
package com.gartenix.goldlead.adapter.enter_company;

import android.text.TextUtils;

import com.gartenix.goldlead.R;
import com.gartenix.goldlead.bean.enter_company.SummaryBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class EnterSummaryAdapter extends BaseQuickAdapter {
    public EnterSummaryAdapter(int layoutResId, List data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, Object item) {
        bindSummary(baseViewHolder, (SummaryBean) item);
    }

    protected void bindSummary(BaseViewHolder baseViewHolder, SummaryBean data) {
        // The number comes from the holder's layout position plus one, so the first row reads "1"
        // and the fifth reads "5"; it is not stored in the bean.
        baseViewHolder.setText(R.id.txt_num, (baseViewHolder.getLayoutPosition() + 1) + "");
        // Null or empty fields are replaced by "" in the bean itself before binding.
        if (TextUtils.isEmpty(data.getValue())) {
            data.setValue("");
        }
        if (TextUtils.isEmpty(data.getMark())) {
            data.setMark("");
        }
        baseViewHolder.setText(R.id.txt_title, data.getValue());
        baseViewHolder.setText(R.id.txt_content, data.getMark());
    }
}
