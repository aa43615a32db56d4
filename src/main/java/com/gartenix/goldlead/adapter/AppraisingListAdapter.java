/*
 * Binds a list of strings to rows of the given layout. convert passes each string and its holder
 * to bindText, which sets nothing here, so rows show the inflated layout unchanged unless a
 * subclass overrides bindText.
 */
package com.gartenix.goldlead.adapter;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class AppraisingListAdapter extends BaseQuickAdapter<String,BaseViewHolder>{

    public AppraisingListAdapter(@LayoutRes int layoutResId, @Nullable List data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
       bindText(helper,item);
    }

    protected void bindText(BaseViewHolder helper,String text){

    }
}
