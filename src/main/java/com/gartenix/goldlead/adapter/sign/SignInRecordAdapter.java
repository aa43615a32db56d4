/*
 * Binds sign-in record rows, showing each record's content as the title and only the part of its
 * time after the first space as the date text.
 */
package com.gartenix.goldlead.adapter.sign;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.widget.TextView;

import com.gartenix.goldlead.R;
import com.gartenix.goldlead.bean.sign.SignInRecordBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class SignInRecordAdapter extends BaseQuickAdapter<SignInRecordBean,BaseViewHolder> {

    private Context context;

    public SignInRecordAdapter(Context context, @LayoutRes int layoutResId, @Nullable List<SignInRecordBean> data) {
        super(layoutResId, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, SignInRecordBean item) {
        convertRecord(helper, item);
    }

    protected void convertRecord(BaseViewHolder helper, SignInRecordBean item) {
        TextView tvTitle=helper.getView(R.id.tv_title);
        TextView tvDate=helper.getView(R.id.tv_date);
        // Writes "" back into the bean when content is null or empty, so the list item itself is
        // changed by binding.
        if(TextUtils.isEmpty(item.getContent())){
            item.setContent("");
        }
        tvTitle.setText(item.getContent());
        String time=item.getTime();
        if(!TextUtils.isEmpty(item.getTime())){
            // Expects a space between the two halves of the time and shows only the second token;
            // for "a b" the row shows "b". A non-empty time with no space makes str[1] throw.
            String[] str=time.split(" ");
            tvDate.setText(str[1]);
        }else{
            tvDate.setText("");
        }
    }

}
