/*
 * Lists past search strings, one text row for each entry. A null or empty entry shows as an empty
 * row instead of passing null to setText.
 */
package com.gartenix.goldlead.adapter.plan;

import android.text.TextUtils;

import com.gartenix.goldlead.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class PlanSearchRecordAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public PlanSearchRecordAdapter(int layoutResId, List data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, String item) {
            fillItem(holder,(String)item);
    }

    protected void fillItem(BaseViewHolder holder, String string){
        holder.setText(R.id.txt_record,TextUtils.isEmpty(string) ? "" : string);
    }
}
