/*
 * Shows a list of phone number strings, one per row, each with a call button whose clicks are
 * passed to the adapter's child-click listener instead of being handled here.
 */
package com.gartenix.goldlead.adapter.enter_company;

import android.text.TextUtils;

import com.gartenix.goldlead.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class ContactNumAdapter extends BaseQuickAdapter {
    public ContactNumAdapter(int layoutResId, List data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, Object item) {
        bindNumber(baseViewHolder, (String) item);
    }

    protected void bindNumber(BaseViewHolder baseViewHolder, String data) {
        baseViewHolder.addOnClickListener(R.id.txt_call);
        // A null or empty number is shown as an empty string.
        baseViewHolder.setText(R.id.txt_num, TextUtils.isEmpty(data) ? "" : data);
    }
}
